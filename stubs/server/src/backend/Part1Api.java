// Part of the backend stand-in (see BackendServer): the endpoints of part 1's screens.
package backend;

class Part1Api {
    static void register(BackendServer server) {
    }
}
