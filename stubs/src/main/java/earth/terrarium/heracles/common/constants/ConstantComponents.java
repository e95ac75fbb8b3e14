// Stand-in for Heracles' ConstantComponents.
package earth.terrarium.heracles.common.constants;

import net.minecraft.network.chat.Component;

public final class ConstantComponents {
    private ConstantComponents() {
    }

    public static final class Quests {
        public static final Component CLAIMABLE = Component.m_237113_("Claimable");

        private Quests() {
        }
    }
}
