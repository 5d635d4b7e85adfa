package compat;

// A camera access failure, whatever form the platform reported it in.
public class CameraAccessFailedException extends Exception {
    public CameraAccessFailedException(Exception cause) {
        super(cause);
    }
}
