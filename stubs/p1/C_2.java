// Stand-in for an operation's success state: one shared instance, p1.l_2.c.
package p1;

public final class C_2 {
}
