// Stand-in for the app's servers (API, sign-in, app and game stores): the handler of one key or path.
package server;

/**
 * Computes the reply to one request from the catalogue, the store and the request.
 */
public interface Handler {
	Reply handle(Request request) throws Exception;
}
