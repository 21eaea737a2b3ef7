// Stand-in for Minecraft's AdvancementProgress: which criteria are done.
package net.minecraft.advancements;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdvancementProgress {
    private final List<String> criteria;
    private final Set<String> done = new HashSet<>();

    public AdvancementProgress(List<String> criteria) {
        this.criteria = criteria;
    }

    /**
     * Every criterion must be done here, where Minecraft checks requirement groups needing one
     * criterion from each.
     */
    public boolean isDone() {
        return done.containsAll(criteria);
    }

    public List<String> getRemainingCriteria() {
        return criteria.stream().filter(criterion -> !done.contains(criterion)).toList();
    }

    public boolean grant(String criterion) {
        return criteria.contains(criterion) && done.add(criterion);
    }
}
