// Part of the backend stand-in (see BackendServer): the endpoints that screens of several parts call,
// and the reference data they read (regions, categories).
package backend;

class SharedApi {
    static void register(BackendServer server) {
    }
}
