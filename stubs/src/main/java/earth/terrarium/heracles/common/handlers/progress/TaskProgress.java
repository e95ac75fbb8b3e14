// Stand-in for Heracles' TaskProgress: one task's progress tag and whether it is complete.
package earth.terrarium.heracles.common.handlers.progress;

import net.minecraft.nbt.Tag;

public class TaskProgress<S extends Tag> {
    private S progress;
    private boolean complete;

    public TaskProgress(S progress) {
        this.progress = progress;
    }

    public S progress() {
        return progress;
    }

    public boolean isComplete() {
        return complete;
    }

    void update(S progress, boolean complete) {
        this.progress = progress;
        this.complete = complete;
    }
}
