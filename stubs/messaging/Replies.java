// Stand-in for the success reply builder: the one-element list [value], null allowed.
package messaging;

import java.util.List;

public final class Replies {
    private Replies() {
    }

    public static List wrap(Object value) {
        return S2.m_2.e(value);
    }
}
