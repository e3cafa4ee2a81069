package server;

/**
 * Stand-in endpoints of the base module (com.fendator.base).
 */
public class BaseRoutes implements StubServer.Module {

    @Override
    public void register(StubServer s) {
    }
}
