// Stand-in for the target mod's entity registry.
package net.mcreator.roaring.init;

import java.util.function.Supplier;

import net.mcreator.roaring.entity.RoaringKnightEntity;
import net.minecraft.world.entity.EntityType;

public class RoaringModEntities {
    private static final EntityType<RoaringKnightEntity> ROARING_KNIGHT_TYPE = new EntityType<>(RoaringKnightEntity::new);
    public static final Supplier<EntityType<RoaringKnightEntity>> ROARING_KNIGHT = () -> ROARING_KNIGHT_TYPE;
}
