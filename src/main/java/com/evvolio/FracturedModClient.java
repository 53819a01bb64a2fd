/*
 * Sets up the client side of the mod when the game starts. It registers one model layer per
 * humanoid mob variant, binds each custom entity type to a renderer factory, and calls register()
 * on a long list of client handler classes. It also installs two packet receivers of its own,
 * which raise FractureVisualClient.clientFractureLevel and show a one-symbol action bar message.
 * All but one of the entity types share the nested HumanoidMobRenderer, which pairs a layer built
 * by HumanoidModelData::create with a fixed texture. The only outside state written here is that
 * static level, and both receivers write it on the client thread.
 */
package com.evvolio;

import com.evvolio.client.KernelEntityRenderer;
import com.evvolio.entity.FracturedEntities;
import com.evvolio.entity.HumanoidModelData;
import com.evvolio.event.AbductionClient;
import com.evvolio.event.AdvancedHorrorClient;
import com.evvolio.event.BackupCorruptionClient;
import com.evvolio.event.BloodSkyClient;
import com.evvolio.event.BreathingOverlayClient;
import com.evvolio.event.ClipboardHijackClient;
import com.evvolio.event.ControlGazeClient;
import com.evvolio.event.DesktopFileClient;
import com.evvolio.event.DigitalHostageLogClient;
import com.evvolio.event.EntityAttackClient;
import com.evvolio.event.FakeAdvancementClient;
import com.evvolio.event.FakeBSODClient;
import com.evvolio.event.FakeCrashClient;
import com.evvolio.event.FakeDeathClient;
import com.evvolio.event.FakeDisconnectClient;
import com.evvolio.event.FakeLogEntryClient;
import com.evvolio.event.FakeRecordingDotClient;
import com.evvolio.event.FarButCloseClient;
import com.evvolio.event.FileInfectionClient;
import com.evvolio.event.FractureVisualClient;
import com.evvolio.event.GameCloseReopenClient;
import com.evvolio.event.GlitchSpamClient;
import com.evvolio.event.HeartbeatClient;
import com.evvolio.event.ImpostorChosenClient;
import com.evvolio.event.ImpostorHuntedClient;
import com.evvolio.event.ItemGaslightClient;
import com.evvolio.event.JumpScareClient;
import com.evvolio.event.MainMenuMusicClient;
import com.evvolio.event.MinesAmbientClient;
import com.evvolio.event.MouseSabotageClient;
import com.evvolio.event.Mp4DropClient;
import com.evvolio.event.NightmareFlashClient;
import com.evvolio.event.NullFreezeClient;
import com.evvolio.event.NullIsHereOverlayClient;
import com.evvolio.event.NullPopupClient;
import com.evvolio.event.NullScreamClient;
import com.evvolio.event.ParanoiaEffectClient;
import com.evvolio.event.PersonalDataClient;
import com.evvolio.event.PhantomStepsClient;
import com.evvolio.event.PictureJumpscareClient;
import com.evvolio.event.PursuerHudClient;
import com.evvolio.event.PursuerMusicClient;
import com.evvolio.event.ReopenMessageClient;
import com.evvolio.event.ReverseAudioClient;
import com.evvolio.event.SatanMusicClient;
import com.evvolio.event.ScreenTearClient;
import com.evvolio.event.ScreenshotClient;
import com.evvolio.event.ScreenshotDisplayClient;
import com.evvolio.event.ScreenshotDropClient;
import com.evvolio.event.SessionCounterClient;
import com.evvolio.event.SettingsHijackClient;
import com.evvolio.event.StaticOverlayClient;
import com.evvolio.event.StreamerModeClient;
import com.evvolio.event.SubtitleWhisperClient;
import com.evvolio.event.SystemAttackClient;
import com.evvolio.event.TabListGhostClient;
import com.evvolio.event.TheFileClient;
import com.evvolio.event.VignetteClient;
import com.evvolio.event.WarningOverlayClient;
import com.evvolio.event.WindowEffectsClient;
import com.evvolio.event.WorldHorrorClient;
import com.evvolio.event.WorldSoundPopupClient;
import com.evvolio.event.WorldStartWarningClient;
import com.evvolio.network.FracturedPackets;
import com.evvolio.sound.AmbientSoundScheduler;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_124;
import net.minecraft.class_1308;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5601;
import net.minecraft.class_5617;
import net.minecraft.class_572;
import net.minecraft.class_927;

/**
 * Fabric calls onInitializeClient once as a client entrypoint, so every registration in it runs a
 * single time per launch and nothing here needs guarding against repeats.
 */
public class FracturedModClient implements ClientModInitializer {

    // ─── Model Layer Definitions ────────────────────────────────────────────────
    public static final class_5601 HUMANOID_LAYER   = new class_5601(new class_2960("fractured", "humanoid"),    "main");
    /**
     * Each layer pairs its own id in the fractured namespace (humanoid_b, humanoid_c and so on)
     * with the part name main. Keeping the ids distinct gives each mob its own registered entry,
     * even though all of them are built from the same model data.
     */
    public static final class_5601 HUMANOID_LAYER_PURSUER = new class_5601(new class_2960("fractured", "humanoid_b"),  "main");
    public static final class_5601 HUMANOID_LAYER_THE_WATCHER = new class_5601(new class_2960("fractured", "humanoid_c"),  "main");
    public static final class_5601 HUMANOID_LAYER_UNKNOWN = new class_5601(new class_2960("fractured", "humanoid_d"),  "main");
    public static final class_5601 HUMANOID_LAYER_PRISONER = new class_5601(new class_2960("fractured", "humanoid_e"),  "main");
    public static final class_5601 HUMANOID_LAYER_SATAN = new class_5601(new class_2960("fractured", "humanoid_f"),  "main");
    public static final class_5601 HUMANOID_LAYER_CONTROL  = new class_5601(new class_2960("fractured", "humanoid_g"),  "main");
    public static final class_5601 HUMANOID_LAYER_I  = new class_5601(new class_2960("fractured", "humanoid_i"),  "main");
    public static final class_5601 HUMANOID_LAYER_MIRROR  = new class_5601(new class_2960("fractured", "humanoid_m"),  "main");
    public static final class_5601 HUMANOID_LAYER_FAR_BUT_CLOSE  = new class_5601(new class_2960("fractured", "humanoid_o"),  "main");
    public static final class_5601 HUMANOID_LAYER_KERNEL = new class_5601(new class_2960("fractured", "humanoid_k"), "main");
    public static final class_5601 HUMANOID_LAYER_VENOM = new class_5601(new class_2960("fractured", "humanoid_v"), "main");
    public static final class_5601 HUMANOID_LAYER_REVUXOR  = new class_5601(new class_2960("fractured", "humanoid_r"),  "main");
    public static final class_5601 HUMANOID_LAYER_DERANGED = new class_5601(new class_2960("fractured", "humanoid_dg"), "main");
    /**
     * The three null layers differ only by id. They are registered separately, yet further down
     * their renderers all load the same texture file.
     */
    public static final class_5601 HUMANOID_LAYER_NULL        = new class_5601(new class_2960("fractured", "humanoid_null"),         "main");
    public static final class_5601 HUMANOID_LAYER_NULL_FLYING = new class_5601(new class_2960("fractured", "humanoid_null_flying"), "main");
    public static final class_5601 HUMANOID_LAYER_NULL_IS_HERE= new class_5601(new class_2960("fractured", "humanoid_null_is_here"),"main");

    @Override
    public void onInitializeClient() {

        // Model layers
        EntityModelLayerRegistry.registerModelLayer(HUMANOID_LAYER,   HumanoidModelData::create);
        // Every layer is built by the same HumanoidModelData::create, so a change to that method
        // reshapes all of these mobs at once. A layer has to be registered here for
        // ctx.method_32167 in the renderer constructor to find a baked part for it.
        EntityModelLayerRegistry.registerModelLayer(HUMANOID_LAYER_PURSUER, HumanoidModelData::create);
        EntityModelLayerRegistry.registerModelLayer(HUMANOID_LAYER_THE_WATCHER, HumanoidModelData::create);
        EntityModelLayerRegistry.registerModelLayer(HUMANOID_LAYER_UNKNOWN, HumanoidModelData::create);
        EntityModelLayerRegistry.registerModelLayer(HUMANOID_LAYER_PRISONER, HumanoidModelData::create);
        EntityModelLayerRegistry.registerModelLayer(HUMANOID_LAYER_SATAN, HumanoidModelData::create);
        EntityModelLayerRegistry.registerModelLayer(HUMANOID_LAYER_CONTROL,  HumanoidModelData::create);
        EntityModelLayerRegistry.registerModelLayer(HUMANOID_LAYER_I,  HumanoidModelData::create);
        EntityModelLayerRegistry.registerModelLayer(HUMANOID_LAYER_MIRROR,  HumanoidModelData::create);
        EntityModelLayerRegistry.registerModelLayer(HUMANOID_LAYER_FAR_BUT_CLOSE,  HumanoidModelData::create);
        EntityModelLayerRegistry.registerModelLayer(HUMANOID_LAYER_KERNEL, HumanoidModelData::create);
        EntityModelLayerRegistry.registerModelLayer(HUMANOID_LAYER_VENOM, HumanoidModelData::create);
        EntityModelLayerRegistry.registerModelLayer(HUMANOID_LAYER_REVUXOR,  HumanoidModelData::create);
        EntityModelLayerRegistry.registerModelLayer(HUMANOID_LAYER_DERANGED, HumanoidModelData::create);
        EntityModelLayerRegistry.registerModelLayer(HUMANOID_LAYER_NULL,         HumanoidModelData::create);
        EntityModelLayerRegistry.registerModelLayer(HUMANOID_LAYER_NULL_FLYING,  HumanoidModelData::create);
        EntityModelLayerRegistry.registerModelLayer(HUMANOID_LAYER_NULL_IS_HERE, HumanoidModelData::create);

        // Entity renderers
        EntityRendererRegistry.register(FracturedEntities.STEVE,      ctx -> new HumanoidMobRenderer<>(ctx, HUMANOID_LAYER,   new class_2960("minecraft", "textures/entity/player/wide/steve.png")));
        // Each factory lambda runs later, when the game builds its renderers. It creates a fresh
        // HumanoidMobRenderer that joins the entity type to its own layer and texture path. The
        // steve texture above comes from the minecraft namespace, while every other texture comes
        // from fractured.
        EntityRendererRegistry.register(FracturedEntities.THE_WATCHER,      ctx -> new HumanoidMobRenderer<>(ctx, HUMANOID_LAYER_THE_WATCHER, new class_2960("fractured", "textures/entity/the_watcher.png")));
        EntityRendererRegistry.register(FracturedEntities.PURSUER,    ctx -> new HumanoidMobRenderer<>(ctx, HUMANOID_LAYER_PURSUER, new class_2960("fractured", "textures/entity/pursuer.png")));
        EntityRendererRegistry.register(FracturedEntities.UNKNOWN,    ctx -> new HumanoidMobRenderer<>(ctx, HUMANOID_LAYER_UNKNOWN, new class_2960("fractured", "textures/entity/unknown.png")));
        EntityRendererRegistry.register(FracturedEntities.PRISONER,   ctx -> new HumanoidMobRenderer<>(ctx, HUMANOID_LAYER_PRISONER, new class_2960("fractured", "textures/entity/prisoner.png")));
        EntityRendererRegistry.register(FracturedEntities.SATAN, ctx -> new HumanoidMobRenderer<>(ctx, HUMANOID_LAYER_SATAN, new class_2960("fractured", "textures/entity/satan.png")));
        EntityRendererRegistry.register(FracturedEntities.CONTROL,  ctx -> new HumanoidMobRenderer<>(ctx, HUMANOID_LAYER_CONTROL,  new class_2960("fractured", "textures/entity/control.png")));
        EntityRendererRegistry.register(FracturedEntities.FAR_BUT_CLOSE, ctx -> new HumanoidMobRenderer<>(ctx, HUMANOID_LAYER_FAR_BUT_CLOSE, new class_2960("fractured", "textures/entity/far_but_close.png")));
        // KERNEL is the one entity type given its own renderer class here, so the shared
        // hat-hiding and fixed-texture behaviour of HumanoidMobRenderer does not apply to it.
        EntityRendererRegistry.register(FracturedEntities.KERNEL, ctx -> new KernelEntityRenderer(ctx));
        EntityRendererRegistry.register(FracturedEntities.VENOM, ctx -> new HumanoidMobRenderer<>(ctx, HUMANOID_LAYER_VENOM, new class_2960("fractured", "textures/entity/venom.png")));
        EntityRendererRegistry.register(FracturedEntities.REVUXOR,  ctx -> new HumanoidMobRenderer<>(ctx, HUMANOID_LAYER_REVUXOR,  new class_2960("fractured", "textures/entity/revuxor.png")));
        EntityRendererRegistry.register(FracturedEntities.DERANGED, ctx -> new HumanoidMobRenderer<>(ctx, HUMANOID_LAYER_DERANGED, new class_2960("fractured", "textures/entity/deranged.png")));
        // NULL, NULL_FLYING and NULL_IS_HERE all render with null_entity.png. A different look for
        // one of them needs only its own texture path here, because each already has its own
        // layer.
        EntityRendererRegistry.register(FracturedEntities.NULL,         ctx -> new HumanoidMobRenderer<>(ctx, HUMANOID_LAYER_NULL,         new class_2960("fractured", "textures/entity/null_entity.png")));
        EntityRendererRegistry.register(FracturedEntities.NULL_FLYING,  ctx -> new HumanoidMobRenderer<>(ctx, HUMANOID_LAYER_NULL_FLYING,  new class_2960("fractured", "textures/entity/null_entity.png")));
        EntityRendererRegistry.register(FracturedEntities.NULL_IS_HERE, ctx -> new HumanoidMobRenderer<>(ctx, HUMANOID_LAYER_NULL_IS_HERE, new class_2960("fractured", "textures/entity/null_entity.png")));

        // Sound
        MainMenuMusicClient.register();
        // These calls only start each handler class. Whatever each one registers happens inside
        // its own register() method, in the order the calls appear in this method.
        WorldSoundPopupClient.register();
        FarButCloseClient.register();
        AmbientSoundScheduler.register();

        JumpScareClient.register();
        NullPopupClient.register();
        PursuerHudClient.register();
        PursuerMusicClient.register();
        SatanMusicClient.register();

        // HUD overlays
        ControlGazeClient.register();
        FakeDeathClient.register();
        HeartbeatClient.register();
        VignetteClient.register();
        StaticOverlayClient.register();
        PhantomStepsClient.register();
        BloodSkyClient.register();
        FakeDisconnectClient.register();
        FakeAdvancementClient.register();
        SubtitleWhisperClient.register();
        ParanoiaEffectClient.register();
        ScreenTearClient.register();
        NightmareFlashClient.register();

        // Atmosphere
        PictureJumpscareClient.register();
        StreamerModeClient.register();

        FakeCrashClient.register();
        ScreenshotClient.register();
        TheFileClient.register();

        // Impostor
        ImpostorChosenClient.register();
        ImpostorHuntedClient.register();

        // Desktop files
        DesktopFileClient.register();

        // Game-over: corruption backup
        BackupCorruptionClient.register();
        SystemAttackClient.register();
        PersonalDataClient.register();
        FileInfectionClient.register();

        // Game-over: physical attack
        EntityAttackClient.register();
        WorldHorrorClient.register();
        WindowEffectsClient.register();
        AdvancedHorrorClient.register();

        // Game-over: Kernel extraction
        GameCloseReopenClient.register();
        ReopenMessageClient.register();
        FractureVisualClient.register();
        WorldStartWarningClient.register();

        // Effects
        BreathingOverlayClient.register();
        FakeRecordingDotClient.register();
        ClipboardHijackClient.register();
        WarningOverlayClient.register();
        TabListGhostClient.register();
        ItemGaslightClient.register();
        SettingsHijackClient.register();
        ScreenshotDisplayClient.register();
        DigitalHostageLogClient.register();
        AbductionClient.register();

        // Kernel warning — max out fracture visuals + show action bar message
        ClientPlayNetworking.registerGlobalReceiver(
                FracturedPackets.KERNEL_WARNING,
                (client, handler, buf, sender) -> client.execute(() -> {
                    // The receiver itself runs off the client thread, which is why its body is
                    // posted with client.execute. It sets the level straight to 100 whatever it
                    // was before, unlike the venom receiver below, which can only raise it.
                    FractureVisualClient.clientFractureLevel = 100f;
                    // A packet can arrive while no player object exists. Without this check the
                    // message call would throw a NullPointerException inside the scheduled task,
                    // though the level has already been set by then.
                    if (client.field_1724 != null) {
                        // The second argument, true, sends the text to the action bar rather than
                        // chat. The array passes two class_124 formatting values at once through
                        // the varargs method_27695.
                        client.field_1724.method_7353(
                                class_2561.method_43470("⚠ ⚠ ⚠")
                                        .method_27695(new class_124[]{class_124.field_1079, class_124.field_1067}),
                                true);
                    }
                })
        );

        // Horror events
        FakeBSODClient.register();
        MouseSabotageClient.register();
        GlitchSpamClient.register();
        ReverseAudioClient.register();
        FakeLogEntryClient.register();
        ScreenshotDropClient.register();
        SessionCounterClient.register();
        Mp4DropClient.register();
        MinesAmbientClient.register();
        NullIsHereOverlayClient.register();
        NullScreamClient.register();
        NullFreezeClient.register();

        // Venom sting — raise fracture visuals + action bar message
        ClientPlayNetworking.registerGlobalReceiver(
                FracturedPackets.VENOM_STING,
                (client, handler, buf, sender) -> client.execute(() -> {
                    // Math.max keeps the level from ever dropping on a sting. For example, a level
                    // of 40 becomes 75, while a level of 90 stays 90. A sting that follows a
                    // kernel warning leaves the level at 100.
                    FractureVisualClient.clientFractureLevel = Math.max(
                            FractureVisualClient.clientFractureLevel, 75f);
                    // This is the same guard as the kernel receiver uses: without a player, only
                    // the level changes and no text is shown.
                    if (client.field_1724 != null) {
                        client.field_1724.method_7353(
                                class_2561.method_43470("☠").method_27692(class_124.field_1064),
                                true);
                    }
                })
        );
    }

    // Generic player-model mob renderer
    public static class HumanoidMobRenderer<T extends class_1308> extends class_927<T, class_572<T>> {

        /**
         * The texture is fixed when the factory builds the renderer and is returned for every
         * entity this instance draws.
         */
        private final class_2960 texture;

        /**
         * The model is baked from whichever layer the factory passes in, so the layer alone
         * decides the shape. The third argument, 0.5f, goes to the base renderer's constructor
         * alongside the context and model.
         */
        public HumanoidMobRenderer(class_5617.class_5618 ctx, class_5601 layer, class_2960 tex) {
            super(ctx, new class_572<>(ctx.method_32167(layer)), 0.5f);
            this.texture = tex;
        }

        /**
         * The entity argument is ignored, so every mob drawn by one renderer instance wears the
         * same skin. Two mobs only get different skins through separate factory registrations with
         * different paths.
         */
        @Override
        public class_2960 method_3931(T entity) {
            return texture;
        }

        /**
         * Runs for each entity on each frame it is drawn. It hides one part of the model and then
         * hands everything else to the base class unchanged.
         */
        @Override
        public void method_4072(T entity, float yaw, float tickDelta,
                                class_4587 matrices,
                                class_4597 vertexConsumers,
                                int light) {
            // Hide the hat overlay part of the model.
            class_572<T> model = method_4038();
            // The flag is set on every call, just before super, so it is false at the moment the
            // base class draws this model. Nothing in this class turns it back on. Moving this
            // line after the super call would let the part show on the frame being drawn.
            model.field_3394.field_3665 = false;
            super.method_4072(entity, yaw, tickDelta, matrices, vertexConsumers, light);
        }
    }
}
