// Stand-in for ML Kit's remote model. The one the registry holds under DownloadableModel.class
// answers whether a model is downloaded.
package model;

import com.google.android.gms.tasks.Task;

public interface DownloadableModel {
    Task<Boolean> query(DownloadableModel model);
}
