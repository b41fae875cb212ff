// Part of the backend stand-in (see BackendServer): the endpoints of part 4's screens.
package backend;

class Part4Api {
    static void register(BackendServer server) {
    }
}
