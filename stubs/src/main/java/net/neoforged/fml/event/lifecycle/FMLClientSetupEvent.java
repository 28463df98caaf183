// Stand-in for FML's FMLClientSetupEvent: posted on the mod
// bus at client setup; work queued on it runs afterwards, in order.
package net.neoforged.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.bus.api.Event;

public class FMLClientSetupEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    public void enqueueWork(Runnable task) {
        work.add(task);
    }

    public void runQueuedWork() {
        work.forEach(Runnable::run);
    }
}
