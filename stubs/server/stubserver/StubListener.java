/*
 * Starts the back-end stand-in (StubServer) in the test JVM before the first test.
 */
package stubserver;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class StubListener extends RunListener {

    @Override
    public void testRunStarted(Description description) throws Exception {
        StubServer.start(StubServer.base());
    }
}
