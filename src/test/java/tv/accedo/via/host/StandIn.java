package tv.accedo.via.host;

import middleware.MiddlewareServer;

/** The middleware stand-in of stubs/middleware, started once on this machine for the app to reach. */
public final class StandIn {
  private static MiddlewareServer server;

  private StandIn() {}

  public static synchronized MiddlewareServer start() throws Exception {
    if (server == null) server = MiddlewareServer.start(MiddlewareServer.DEFAULT_PORT);
    return server;
  }
}
