/*
 * Exercises the mod's fixes end to end. First, the loader start must construct the mod and leave a
 * merged mixin in each of five target classes. Each later test builds a small in-memory server and
 * level, places entities with at(), and drives them by repeated base ticks or direct procedure
 * calls. It then checks positions, dimensions, persistent data and the sounds, effects and
 * entities the level records. Every test makes its own server and levels, and a ServerLevel
 * registers itself with the server passed in, so a test that wants the dark world to exist must
 * create that level on the same server.
 */
package com.valnera.roaringfix;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import java.util.function.Consumer;

import net.mcreator.roaring.entity.*;
import net.mcreator.roaring.item.KnifeItem;
import net.mcreator.roaring.procedures.RoaringKnightBossSpawnProcedure;
import net.mcreator.roaring.world.dimension.DarkWorldDimension.DarkWorldSpecialEffectsHandler;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

import loader.Start;

class RoaringFixTest {
    private static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(new ResourceLocation("minecraft:overworld"));
    /**
     * Floor block of the knife scene; the player stands on the block above it, (0, 64, 0).
     */
    private static final BlockPos CENTER = new BlockPos(0, 63, 0);

    /**
     * Places the entity at y 64 with yaw 30 and pitch -20 and adds it to its own level; that fixed
     * rotation is what later tests compare after a teleport or spawn.
     */
    private static <T extends Entity> T at(T entity, double x, double z) {
        entity.m_7678_(x, 64.0, z, 30.0F, -20.0F);
        entity.m_9236_().addFreshEntity(entity);
        return entity;
    }

    /**
     * Runs the base tick the given number of times and returns the same fountain, so a call can be
     * chained into an assertion.
     */
    private static DarkFountainEntity tick(DarkFountainEntity fountain, int ticks) {
        for (int tick = 0; tick < ticks; tick++) {
            fountain.m_6075_();
        }
        return fountain;
    }

    /**
     * A fountain with no owner at block (0, 64, 0), in a fresh overworld on its own server with no
     * dark world registered.
     */
    private static DarkFountainEntity fountain() {
        return at(new DarkFountainEntity(new ServerLevel(new MinecraftServer(), OVERWORLD), null), 0.5, 0.5);
    }

    @Test
    void startConstructsTheModAndAppliesAllFiveMixins() throws Exception {
        assertInstanceOf(RoaringFixMod.class, Start.start());
        for (Class<?> target : List.of(DarkFountainEntity.class, DarknessFountainEntity.class, KnifeItem.class,
                RoaringKnightBossSpawnProcedure.class, DarkWorldSpecialEffectsHandler.class)) {
            // The expected name is the target's simple name plus Mixin, so the nested handler maps
            // to DarkWorldSpecialEffectsHandlerMixin without its outer class.
            String mixin = "com.valnera.roaringfix.mixin.roaring." + target.getSimpleName() + "Mixin";
            // Passes when any declared method of the target carries a MixinMerged mark naming that
            // mixin; the name doubles as the failure message.
            assertTrue(Arrays.stream(target.getDeclaredMethods()).map(method -> method.getAnnotation(MixinMerged.class))
                    .anyMatch(merged -> merged != null && merged.mixin().equals(mixin)), mixin);
        }
    }

    @Test
    void darkFountainSendsPlayersWithinTwoBlocksToTheDarkWorld() {
        var server = new MinecraftServer();
        var overworld = new ServerLevel(server, OVERWORLD);
        // Created only so the server holds a level under roaring:dark_world; the constructor
        // registers it.
        var darkWorld = new ServerLevel(server, new ResourceKey<>(new ResourceLocation("roaring:dark_world")));
        var owner = UUID.randomUUID();
        var fountain = at(new DarkFountainEntity(overworld, owner), 10.5, -3.5);
        // near is one block east of the fountain and far is three, one on each side of the
        // two-block range.
        var near = at(new ServerPlayer(overworld), 11.5, -3.5);
        var far = at(new ServerPlayer(overworld), 13.5, -3.5);
        // 59 ticks are one short of the 60 needed, so near must still be in the overworld.
        tick(fountain, 59);
        assertSame(overworld, near.m_9236_());
        tick(fountain, 1);
        assertSame(darkWorld, near.m_9236_());
        // Arrival uses the fountain's x and z at y 3.0 and keeps the player's yaw 30 and pitch
        // -20.
        assertEquals(List.of(10.5, 3.0, -3.5, 30.0F, -20.0F), List.of(near.m_20185_(), near.m_20186_(), near.m_20189_(), near.m_146908_(), near.m_146909_()));
        // The player's data records the fountain it entered by: its id, its position (10.5, 64.0,
        // -3.5), its dimension id and its owner, with the build progress reset to 0.
        assertEquals(Map.of("roaring_portal_build", 0.0F, "roaring_entry_fountain_uuid", fountain.m_20148_(),
                "roaring_entry_fountain_x", 10.5, "roaring_entry_fountain_y", 64.0, "roaring_entry_fountain_z", -3.5,
                "roaring_entry_fountain_dim", "minecraft:overworld", "roaring_entry_fountain_owner", owner), near.getPersistentData());
        // far is outside the range, so it only ever carries a build of 0.
        assertEquals(0.0F, far.getPersistentData().get("roaring_portal_build"));
    }

    @Test
    void darkFountainDiscardsInLowSkyLightSpawnsShadesClosesAndNeedsADarkWorld() {
        var fountain = fountain();
        // With the sky open above the fountain's block, one tick still runs the tick procedure
        // once and then leaves no entity in the level.
        fountain.m_9236_().openSky.add(fountain.m_20183_());
        assertEquals(List.of("dark_fountain_tick_update"), tick(fountain, 1).m_9236_().effects);
        assertEquals(List.of(), fountain.m_9236_().entities);

        // The first tick sets the shade cooldown. For a cooldown of 30, 29 further ticks leave
        // only the fountain, and the 30th adds a shade at index 1.
        fountain = tick(fountain(), 1);
        tick(fountain, fountain.getPersistentData().m_128451_("roaring_shade_spawn_cd") - 1);
        assertEquals(1, fountain.m_9236_().entities.size());
        assertInstanceOf(ShadeEntity.class, tick(fountain, 1).m_9236_().entities.get(1));
        // After spawning, the cooldown is set again rather than left at 0.
        assertTrue(fountain.getPersistentData().m_128451_("roaring_shade_spawn_cd") > 0);

        fountain = fountain();
        // A close request takes ten ticks. None of the first nine plays a sound; the tenth plays
        // the close sound, adds the close effect after ten earlier effects and removes the
        // fountain.
        fountain.requestClose();
        assertEquals(List.of(), tick(fountain, 9).m_9236_().sounds);
        assertEquals(List.of(new ResourceLocation("roaring:dark_fountain_close")), tick(fountain, 1).m_9236_().sounds);
        assertEquals(List.of("dark_fountain_close"), fountain.m_9236_().effects.subList(10, 11));
        assertEquals(List.of(), fountain.m_9236_().entities);

        // This server has no dark world level, so a player one block away reaches 60 ticks yet
        // stays in place, with only the build reset.
        fountain = fountain();
        var player = at(new ServerPlayer((ServerLevel) fountain.m_9236_()), 1.5, 0.5);
        assertSame(tick(fountain, 60).m_9236_(), player.m_9236_());
        assertEquals(Map.of("roaring_portal_build", 0.0F), player.getPersistentData());
    }

    @Test
    void darknessFountainStaysStillAndSendsPlayersWithinRangeToTheirRespawnPoint() {
        var level = new ServerLevel(new MinecraftServer(), OVERWORLD);
        level.worldSpawn = new BlockPos(40, 70, 40);
        // The fountain is given a push of 1 along x; each tick must cancel it and keep the
        // fountain on the ground.
        var fountain = at(new DarknessFountainEntity(level), 0.5, 0.5);
        fountain.m_20256_(new Vec3(1.0D, 0.0D, 0.0D));
        // All three players start one block from the fountain: east, south and west.
        var withRespawn = at(new ServerPlayer(level), 1.5, 0.5);
        var withoutRespawn = at(new ServerPlayer(level), 0.5, 1.5);
        var leaving = at(new ServerPlayer(level), -0.5, 0.5);
        withRespawn.respawnPosition = new BlockPos(5, 70, -5);
        for (int tick = 0; tick < 10; tick++) {
            fountain.m_6075_();
            assertEquals(List.of(Vec3.f_82478_, true), List.of(fountain.deltaMovement, fountain.m_20096_()));
            // After the fifth tick, withRespawn is half built. leaving is then moved three blocks
            // away, where its build must drop to 0 instead of finishing.
            if (tick == 4) {
                assertEquals(0.5F, withRespawn.getPersistentData().get("roaring_darkness_portal_build"));
                at(leaving, -2.5, 0.5);
            }
        }
        assertEquals(0.0F, leaving.getPersistentData().get("roaring_darkness_portal_build"));
        assertEquals(0.0F, withRespawn.getPersistentData().get("roaring_darkness_portal_build"));
        // The respawn block (5, 70, -5) is reached at x 5.5 and z -4.5, which floor back to that
        // block.
        assertEquals(new BlockPos(5, 70, -5), withRespawn.m_20183_());
        // withoutRespawn has no respawn point, so it lands on the level's world spawn.
        assertEquals(level.worldSpawn, withoutRespawn.m_20183_());
    }

    /**
     * Builds a server-side level with a floor at CENTER, four walls around the block above it and
     * a roof two blocks higher. It stands a grounded player on the floor with a knife in the off
     * hand whose tag already holds rk_useTicks 7, lets scene change the setup, then uses the
     * knife. No refusal means CONSUME, the off hand in use and no message; a refusal means FAIL,
     * no hand in use and exactly that message. Returns the knife's tag.
     */
    private static CompoundTag useKnife(Consumer<Player> scene, String refusal) {
        var level = new Level(OVERWORLD, false);
        level.blocks.addAll(List.of(CENTER, new BlockPos(1, 64, 0), new BlockPos(-1, 64, 0), new BlockPos(0, 64, 1),
                new BlockPos(0, 64, -1), new BlockPos(0, 66, 0)));
        var player = at(new Player(level), 0.5, 0.5);
        player.m_6853_(true);
        player.hands.put(InteractionHand.OFF_HAND, new ItemStack());
        player.m_21120_(InteractionHand.OFF_HAND).m_41784_().m_128405_("rk_useTicks", 7);
        scene.accept(player);
        var result = new KnifeItem().m_7203_(level, player, InteractionHand.OFF_HAND);
        assertEquals(refusal == null ? InteractionResult.CONSUME : InteractionResult.FAIL, result.result());
        assertEquals(refusal == null ? InteractionHand.OFF_HAND : null, player.usedHand);
        assertEquals(refusal, player.message == null ? null : player.message.text());
        return result.object().m_41784_();
    }

    @Test
    void knifeStartsInAnEnclosedDarkSpotAndStoresTheCenter() {
        // A successful start clears the use state to zero and false and stores the floor block (0,
        // 63, 0) as the target.
        assertEquals(Map.of("rk_useTicks", 0, "rk_fired", false, "rk_chargeCue", false, "rk_sweepStep", 0,
                "rk_tx", 0, "rk_ty", 63, "rk_tz", 0), useKnife(player -> { }, null));
    }

    @Test
    void knifeRefusesWithItsMessageAndLeavesTheTag() {
        var spot = new BlockPos(0, 64, 0);
        // Each scene breaks one condition: grounding, light 4 or open sky at the player's block, a
        // missing floor, light 4 on the floor, or a missing roof. Light level 4 already counts as
        // too bright.
        Map<Consumer<Player>, String> refusals = Map.of(
                player -> player.m_6853_(false), "You must be grounded to call forth the Dark.",
                player -> player.m_9236_().light.put(spot, 4), "It is too bright here.",
                player -> player.m_9236_().openSky.add(spot), "It is too bright here.",
                player -> player.m_9236_().blocks.remove(CENTER), "you cannot open a dark fountain here",
                player -> player.m_9236_().light.put(CENTER, 4), "It is too bright here.",
                player -> player.m_9236_().blocks.remove(new BlockPos(0, 66, 0)), "you cannot open a dark fountain here");
        // useKnife builds a fresh level each time, so Map.of's unspecified order does not matter;
        // every refusal must leave the tag exactly as it was.
        refusals.forEach((scene, refusal) -> assertEquals(Map.of("rk_useTicks", 7), useKnife(scene, refusal)));
    }

    @Test
    void knightArrivesAtTheIntroEntitysPlaceAfterTheTimeline() {
        var level = new ServerLevel(new MinecraftServer(), OVERWORLD);
        var intro = at(new RoaringKnightIntroEntity(level), 3.25, -8.75);
        Map<Integer, ResourceLocation> sounds = new HashMap<>();
        List<String> textures = new ArrayList<>();
        // 221 calls, steps 0 through 220, with one execute per step.
        for (int step = 0; step <= 220; step++) {
            RoaringKnightBossSpawnProcedure.execute(intro);
            // Records the step at which each new sound first appears; at most one new sound is
            // taken per step.
            if (level.sounds.size() > sounds.size()) {
                sounds.put(step, level.sounds.get(sounds.size()));
            }
            textures.add(intro.texture);
        }
        assertEquals(Map.of(10, new ResourceLocation("roaring:entity.knight.stretch"), 70, new ResourceLocation("roaring:entity.knight.roar"),
                205, new ResourceLocation("roaring:entity.knight.draw_sword")), sounds);
        // The texture is unset until step 10, the power texture holds through step 65, and the
        // knight texture appears at step 66.
        assertEquals(Arrays.asList(null, "roaring_knight_power", "roaring_knight_power", "roaring_knight"),
                List.of(9, 10, 65, 66).stream().map(textures::get).toList());
        assertEquals(13, Collections.frequency(level.effects, "knight_shockwave"));
        // After the timeline the intro is gone, and the only entity is the knight at the intro's
        // position and rotation.
        var knight = (RoaringKnightEntity) level.entities.get(0);
        assertEquals(List.of(knight), level.entities);
        assertEquals(List.of(3.25, 64.0, -8.75, 30.0F, -20.0F), List.of(knight.m_20185_(), knight.m_20186_(), knight.m_20189_(), knight.m_146908_(), knight.m_146909_()));
    }

    @Test
    void knightIntroOnTheClientOnlyChangesTexturesAndANullEntityEndsTheCall() {
        // Client-side level: the same 221 calls may only change textures, and must never spawn,
        // remove or play anything.
        var level = new Level(OVERWORLD, true);
        var intro = at(new RoaringKnightIntroEntity(level), 0.5, 0.5);
        for (int step = 0; step <= 220; step++) {
            RoaringKnightBossSpawnProcedure.execute(intro);
        }
        assertEquals("roaring_knight", intro.texture);
        assertEquals(List.of(intro), level.entities);
        assertEquals(List.of(List.of(), List.of()), List.of(level.sounds, level.effects));
        // Passes if a null entity returns without throwing.
        RoaringKnightBossSpawnProcedure.execute(null);
    }

    @Test
    void darkWorldHandlerRegistersNoSpecialEffects() {
        var event = new RegisterDimensionSpecialEffectsEvent();
        DarkWorldSpecialEffectsHandler.registerDimensionSpecialEffects(event);
        // An empty map means no entry, not even roaring:dark_world, was registered.
        assertEquals(Map.of(), event.effects);
    }
}
