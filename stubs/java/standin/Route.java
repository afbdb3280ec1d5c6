// Stand-in back end: one path of the app's server (see CrmServer). Stands in for one server action.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.util.Map;

/**
 * Answers one path. params = the form fields of the request (query and POST body); the answer is the
 * response body (JSON unless the route sets another Content-Type on the exchange). Runs while holding
 * the server's lock, so it may read and change server.data() freely.
 */
public interface Route {
    String handle(CrmServer server, Map<String, String> params, HttpExchange exchange) throws Exception;
}
