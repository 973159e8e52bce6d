// Stand-in for Minecraft's Level: a scene of light, sky, blocks and entities; records sounds and effects.
package net.minecraft.world.level;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public class Level {
    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    public final Random random = new Random();
    public final Map<BlockPos, Integer> light = new HashMap<>();
    public final Set<BlockPos> openSky = new HashSet<>();
    public final Set<BlockPos> blocks = new HashSet<>();
    public final List<Entity> entities = new ArrayList<>();
    public BlockPos worldSpawn = new BlockPos(0, 64, 0);
    public final List<ResourceLocation> sounds = new ArrayList<>();
    public final List<String> effects = new ArrayList<>();

    public Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
    }

    public ResourceKey<Level> m_46472_() { return dimension; }
    public int m_46803_(BlockPos pos) { return light.getOrDefault(pos, 0); }
    public boolean m_45527_(BlockPos pos) { return openSky.contains(pos); }

    /**
     * Tests each entity's position against the box, whereas Minecraft matches entities whose
     * bounding boxes intersect it.
     */
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB area) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(entity -> area.contains(entity.m_20185_(), entity.m_20186_(), entity.m_20189_())).toList();
    }

    public void addFreshEntity(Entity entity) { entities.add(entity); }
    /**
     * Only records the sound's location and ignores the player, position, source, volume and
     * pitch, so nothing is played.
     */
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { sounds.add(sound.location()); }
}
