package com.evvolio;

import com.evvolio.entity.ControlEntity;
import com.evvolio.entity.DerangedEntity;
import com.evvolio.entity.FarButCloseEntity;
import com.evvolio.entity.FracturedEntities;
import com.evvolio.entity.KernelEntity;
import com.evvolio.entity.NullEntity;
import com.evvolio.entity.NullFlyingEntity;
import com.evvolio.entity.NullIsHereEntity;
import com.evvolio.entity.PrisonerEntity;
import com.evvolio.entity.PursuerEntity;
import com.evvolio.entity.RevuxorEntity;
import com.evvolio.entity.SatanEntity;
import com.evvolio.entity.SteveEntity;
import com.evvolio.entity.TheWatcherEntity;
import com.evvolio.entity.UnknownEntity;
import com.evvolio.entity.VenomEntity;
import com.evvolio.entity.WatcherEventHandler;
import com.evvolio.event.ControlSpawnHandler;
import com.evvolio.event.CreepyQuestionHandler;
import com.evvolio.event.DerangedSpawnHandler;
import com.evvolio.event.EntityChatReplyHandler;
import com.evvolio.event.EntityGazeHandler;
import com.evvolio.event.EntityNameHandler;
import com.evvolio.event.FarButCloseSpawnHandler;
import com.evvolio.event.FractureSystem;
import com.evvolio.event.FractureWorldFeatureHandler;
import com.evvolio.event.FracturedCommands;
import com.evvolio.event.ImpostorSystem;
import com.evvolio.event.InventoryCorruptHandler;
import com.evvolio.event.IpWhisperHandler;
import com.evvolio.event.ItemGaslightHandler;
import com.evvolio.event.JumpScareHandler;
import com.evvolio.event.KernelSpawnHandler;
import com.evvolio.event.MemoryHandler;
import com.evvolio.event.MetaHorrorHandler;
import com.evvolio.event.MinesHandler;
import com.evvolio.event.MinesWorldInstaller;
import com.evvolio.event.MirrorEntityHandler;
import com.evvolio.event.MoonEraseHandler;
import com.evvolio.event.Mp4DropScheduler;
import com.evvolio.event.NewFeaturesScheduler;
import com.evvolio.event.NightmareFlashHandler;
import com.evvolio.event.NoteBlockTriggerHandler;
import com.evvolio.event.NullChatHandler;
import com.evvolio.event.NullFlyingSpawnHandler;
import com.evvolio.event.NullIsHereSpawnHandler;
import com.evvolio.event.NullReputation;
import com.evvolio.event.ParanoiaHandler;
import com.evvolio.event.PhantomStepsHandler;
import com.evvolio.event.PictureJumpscareHandler;
import com.evvolio.event.PrisonerSpawnHandler;
import com.evvolio.event.PumpkinPlacementHandler;
import com.evvolio.event.PursuerSpawnHandler;
import com.evvolio.event.RandomLightningHandler;
import com.evvolio.event.RenameWorldHandler;
import com.evvolio.event.RevuxorSpawnHandler;
import com.evvolio.event.SatanSpawnHandler;
import com.evvolio.event.ScaryMessageHandler;
import com.evvolio.event.ScarySignHandler;
import com.evvolio.event.SessionCounterHandler;
import com.evvolio.event.ShadowBurnHandler;
import com.evvolio.event.ShadowStalkerSpawnHandler;
import com.evvolio.event.SignCorruptionHandler;
import com.evvolio.event.SignalHandler;
import com.evvolio.event.SleepParalysisHandler;
import com.evvolio.event.StaticFlashHandler;
import com.evvolio.event.UnknownSpawnHandler;
import com.evvolio.event.VenomSpawnHandler;
import com.evvolio.event.WorldGenerationHorrorHandler;
import com.evvolio.event.WorldHorrorHandler;
import com.evvolio.event.WrongCoordsHandler;
import com.evvolio.event.WrongTimeHandler;
import com.evvolio.item.FracturedSpawnEggs;
import com.evvolio.sound.FracturedSounds;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FracturedMod implements ModInitializer {

    public static final String MOD_ID = "fractured";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        FracturedSounds.register();
        FracturedEntities.register();
        registerAttributes();
        FracturedSpawnEggs.register();
        FracturedCommands.register();
        FractureSystem.register();

        MoonEraseHandler.register();
        NewFeaturesScheduler.register();
        NightmareFlashHandler.register();
        ParanoiaHandler.register();
        PhantomStepsHandler.register();
        PictureJumpscareHandler.register();
        StaticFlashHandler.register();
        WrongTimeHandler.register();
        EntityChatReplyHandler.register();
        EntityGazeHandler.register();
        EntityNameHandler.register();

        PrisonerSpawnHandler.register();
        SatanSpawnHandler.register();
        PursuerSpawnHandler.register();
        KernelSpawnHandler.register();
        VenomSpawnHandler.register();
        RevuxorSpawnHandler.register();
        DerangedSpawnHandler.register();
        NullFlyingSpawnHandler.register();
        NullIsHereSpawnHandler.register();
        ShadowStalkerSpawnHandler.register();
        MirrorEntityHandler.register();
        WatcherEventHandler.register();
        UnknownSpawnHandler.register();
        ControlSpawnHandler.register();
        FarButCloseSpawnHandler.register();

        // World, blocks, items and the Mines
        NoteBlockTriggerHandler.register();
        PumpkinPlacementHandler.register();
        RandomLightningHandler.register();
        ScarySignHandler.register();
        SignCorruptionHandler.register();
        ShadowBurnHandler.register();
        SleepParalysisHandler.register();
        WorldGenerationHorrorHandler.register();
        FractureWorldFeatureHandler.register();
        WorldHorrorHandler.register();
        WrongCoordsHandler.register();
        InventoryCorruptHandler.register();
        ItemGaslightHandler.register();
        MinesHandler.register();
        MinesWorldInstaller.register();
        // Chat, messages, session memory and meta-horror
        CreepyQuestionHandler.register();
        NullChatHandler.register();
        NullReputation.register();
        ScaryMessageHandler.register();
        JumpScareHandler.register();
        IpWhisperHandler.register();
        MemoryHandler.register();
        SessionCounterHandler.register();
        RenameWorldHandler.register();
        MetaHorrorHandler.register();
        Mp4DropScheduler.register();
        SignalHandler.register();
        ImpostorSystem.register();

        LOGGER.info("[Fractured] Mod initialized.");
    }

    private static void registerAttributes() {
        FabricDefaultAttributeRegistry.register(FracturedEntities.STEVE, SteveEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(FracturedEntities.THE_WATCHER, TheWatcherEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(FracturedEntities.PURSUER, PursuerEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(FracturedEntities.UNKNOWN, UnknownEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(FracturedEntities.PRISONER, PrisonerEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(FracturedEntities.SATAN, SatanEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(FracturedEntities.CONTROL, ControlEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(FracturedEntities.FAR_BUT_CLOSE, FarButCloseEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(FracturedEntities.KERNEL, KernelEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(FracturedEntities.VENOM, VenomEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(FracturedEntities.REVUXOR, RevuxorEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(FracturedEntities.DERANGED, DerangedEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(FracturedEntities.NULL, NullEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(FracturedEntities.NULL_FLYING, NullFlyingEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(FracturedEntities.NULL_IS_HERE, NullIsHereEntity.createAttributes());
    }
}
