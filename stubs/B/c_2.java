// Stand-in for a delayed resume posted on a dispatcher's handler: runs its block.
package B;

public final class c_2 implements Runnable {
    private final Runnable block;

    public c_2(Runnable block) {
        this.block = block;
    }

    @Override
    public void run() {
        block.run();
    }
}
