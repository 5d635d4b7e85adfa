package executor;

import java.util.concurrent.Executor;

public interface ListenerExecutor extends Executor {
}
