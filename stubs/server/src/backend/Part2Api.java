// Part of the backend stand-in (see BackendServer): the endpoints of part 2's screens.
package backend;

class Part2Api {
    static void register(BackendServer server) {
    }
}
