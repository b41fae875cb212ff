// Part of the backend stand-in (see BackendServer): the endpoints of part 3's screens.
package backend;

class Part3Api {
    static void register(BackendServer server) {
    }
}
