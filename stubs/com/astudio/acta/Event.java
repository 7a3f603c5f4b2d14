// Stand-in for the maker's analytics SDK (com.astudio.acta.Event): events are not sent anywhere.
package com.astudio.acta;

public final class Event {
    private Event() {
    }

    public static void event(String name, String... values) {
    }
}
