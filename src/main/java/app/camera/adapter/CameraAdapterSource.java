package app.camera.adapter;

public interface CameraAdapterSource {
	// Shared instance built with kind 0.
	CameraAdapter DEFAULT_ADAPTER = new CameraAdapter(0);
}
