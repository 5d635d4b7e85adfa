// Stand-in for ML Kit's remote model. The one the registry holds under DownloadableModel.class
// answers whether a model is downloaded.
package model;

import tasks.PendingResult;

public interface DownloadableModel {
    PendingResult query(DownloadableModel model);
}
