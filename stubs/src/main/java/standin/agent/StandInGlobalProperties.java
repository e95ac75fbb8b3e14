// Part of the stand-in loader (Forge's part) that applies mixins with real Mixin: Mixin's global properties.
package standin.agent;

import java.util.HashMap;
import java.util.Map;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IPropertyKey;

@SuppressWarnings("unchecked")
public final class StandInGlobalProperties implements IGlobalPropertyService {
    private record Key(String name) implements IPropertyKey {}

    /**
     * Properties live only in this map, not in ModLauncher's blackboard as under Forge.
     */
    private final Map<IPropertyKey, Object> map = new HashMap<>();

    @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
    @Override public <T> T getProperty(IPropertyKey key) { return (T) map.get(key); }
    @Override public void setProperty(IPropertyKey key, Object value) { map.put(key, value); }
    @Override public <T> T getProperty(IPropertyKey key, T dflt) { return (T) map.getOrDefault(key, dflt); }

    @Override
    public String getPropertyString(IPropertyKey key, String dflt) {
        Object value = map.get(key);
        return value == null ? dflt : value.toString();
    }
}
