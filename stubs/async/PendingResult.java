// Stand-in for ML Kit's task type; PendingResultImpl is the task itself.
package async;

public interface PendingResult {
}
