package tv.accedo.via.host;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import middleware.MiddlewareServer;

/** The middleware stand-in of stubs/middleware, started once on this machine for the app to reach. */
public final class StandIn {
  private static MiddlewareServer server;

  private StandIn() {}

  public static synchronized MiddlewareServer start() throws Exception {
    if (server == null) server = MiddlewareServer.start(MiddlewareServer.DEFAULT_PORT);
    return server;
  }

  /** A fresh copy of the stand-in's catalogue, for a test to change and serve with load(json). */
  public static JsonObject catalogue() throws Exception {
    return JsonParser.parseString(new String(Files.readAllBytes(MiddlewareServer.defaultCatalogue()), StandardCharsets.UTF_8))
        .getAsJsonObject();
  }
}
