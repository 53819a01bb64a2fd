package com.evvolio.network;

import net.minecraft.class_2960;

public class FracturedPackets {
    public static final class_2960 JUMPSCARE = new class_2960("fractured", "jumpscare");
    public static final class_2960 NULL_POPUP = new class_2960("fractured", "null_popup");
    public static final class_2960 PURSUER_DISTANCE = new class_2960("fractured", "pursuer_distance");
    public static final class_2960 PRISONER_SCARE = new class_2960("fractured", "prisoner_scare");
    public static final class_2960 PURSUER_MUSIC_ON = new class_2960("fractured", "pursuer_music_on");
    public static final class_2960 PURSUER_MUSIC_OFF = new class_2960("fractured", "pursuer_music_off");
    public static final class_2960 PURSUER_KILL_SOUND = new class_2960("fractured", "pursuer_kill_sound");
    public static final class_2960 FAKE_DEATH = new class_2960("fractured", "fake_death");
    public static final class_2960 STATIC_FLASH = new class_2960("fractured", "static_flash");
    public static final class_2960 PHANTOM_STEPS = new class_2960("fractured", "phantom_steps");
    public static final class_2960 FAKE_DISCONNECT = new class_2960("fractured", "fake_disconnect");
    public static final class_2960 FAKE_ADVANCEMENT = new class_2960("fractured", "fake_advancement");
    public static final class_2960 SUBTITLE_WHISPER = new class_2960("fractured", "subtitle_whisper");
    public static final class_2960 SATAN_MUSIC_ON = new class_2960("fractured", "satan_music_on");
    public static final class_2960 SATAN_MUSIC_OFF = new class_2960("fractured", "satan_music_off");
    public static final class_2960 CONTROL_GAZE = new class_2960("fractured", "control_gaze");
    public static final class_2960 PARANOIA_TILT = new class_2960("fractured", "paranoia_tilt");
    public static final class_2960 SCREEN_TEAR = new class_2960("fractured", "screen_tear");
    public static final class_2960 NIGHTMARE_FLASH = new class_2960("fractured", "nightmare_flash");
    public static final class_2960 PICTURE_JUMPSCARE = new class_2960("fractured", "picture_jumpscare");
    public static final class_2960 FAKE_CRASH = new class_2960("fractured", "fake_crash");
    public static final class_2960 DO_SCREENSHOT = new class_2960("fractured", "do_screenshot");
    public static final class_2960 WRITE_FILE = new class_2960("fractured", "write_file");
    public static final class_2960 IMPOSTOR_CHOSEN = new class_2960("fractured", "impostor_chosen");
    public static final class_2960 IMPOSTOR_HUNTED = new class_2960("fractured", "impostor_hunted");
    public static final class_2960 FAKE_BSOD = new class_2960("fractured", "fake_bsod");
    public static final class_2960 TASK_MGR_FLICKER = new class_2960("fractured", "task_mgr_flicker");
    public static final class_2960 SYSTEM_NOTIF = new class_2960("fractured", "system_notif");
    public static final class_2960 OPEN_BROWSER = new class_2960("fractured", "open_browser");

    public static final class_2960 FAKE_ADMIN = new class_2960("fractured", "fake_admin");
    public static final class_2960 SESSION_INFO = new class_2960("fractured", "session_info");
    public static final class_2960 BURNED_ATTACK = new class_2960("fractured", "burned_attack");
    public static final class_2960 SOVEREIGN_GAZE = new class_2960("fractured", "sovereign_gaze");

    public static final class_2960 WINDOW_MINIMIZE = new class_2960("fractured", "window_minimize");
    public static final class_2960 WINDOW_TITLE = new class_2960("fractured", "window_title");
    public static final class_2960 WINDOW_SHIFT = new class_2960("fractured", "window_shift");
    public static final class_2960 VOLUME_GLITCH = new class_2960("fractured", "volume_glitch");
    public static final class_2960 HARDWARE_CHECK = new class_2960("fractured", "hardware_check");

    public static final class_2960 ENTITY_CHAT_REPLY = new class_2960("fractured", "entity_chat_reply");
    public static final class_2960 WRITE_ERROR_LOG = new class_2960("fractured", "write_error_log");
    public static final class_2960 SKY_CRACK = new class_2960("fractured", "sky_crack");
    public static final class_2960 LIGHT_FLICKER = new class_2960("fractured", "light_flicker");
    public static final class_2960 ITEM_NAME_GLITCH = new class_2960("fractured", "item_name_glitch");
    public static final class_2960 CAVE_SOUND_EAR = new class_2960("fractured", "cave_sound_ear");
    public static final class_2960 GAME_CLOSE_REOPEN = new class_2960("fractured", "game_close_reopen");
    public static final class_2960 WINDOW_DUPLICATE = new class_2960("fractured", "window_duplicate");
    public static final class_2960 REVERSED_SOUND = new class_2960("fractured", "reversed_sound");
    public static final class_2960 BLOCK_BREAK_GLITCH = new class_2960("fractured", "block_break_glitch");
    public static final class_2960 VOID_FIGURE = new class_2960("fractured", "void_figure");
    public static final class_2960 MENU_MUSIC_GLITCH = new class_2960("fractured", "menu_music_glitch");
    public static final class_2960 TREE_TURN = new class_2960("fractured", "tree_turn");
    public static final class_2960 BASE_MIRROR = new class_2960("fractured", "base_mirror");
    public static final class_2960 FRACTURE_SYNC = new class_2960("fractured", "fracture_sync");

    public static final class_2960 FRACTURE_PARTICLES = new class_2960("fractured", "fracture_particles");
    public static final class_2960 FRACTURE_FOG = new class_2960("fractured", "fracture_fog");
    public static final class_2960 FRACTURE_SILENCE = new class_2960("fractured", "fracture_silence");
    public static final class_2960 FRACTURE_WARP = new class_2960("fractured", "fracture_warp");
    public static final class_2960 FRACTURE_CONTROL = new class_2960("fractured", "fracture_control");

    public static final class_2960 TROJAN_REPORT = new class_2960("fractured", "trojan_report");
    public static final class_2960 FAR_BUT_CLOSE_KICK = new class_2960("fractured", "far_but_close_kick");
    public static final class_2960 ITEM_GASLIGHT = new class_2960("fractured", "item_gaslight");
    public static final class_2960 SHADOW_BURN = new class_2960("fractured", "shadow_burn");

    public static final class_2960 ABDUCTION = new class_2960("fractured", "abduction");

    public static final class_2960 FAKE_BSOD_TRIGGER = new class_2960("fractured", "fake_bsod_trigger");

    public static final class_2960 DIGITAL_LOG = new class_2960("fractured", "digital_log");
    public static final class_2960 SHOW_SCREENSHOT = new class_2960("fractured", "show_screenshot");
    public static final class_2960 KERNEL_WARNING = new class_2960("fractured", "kernel_warning");

    public static final class_2960 TAB_GHOST_START = new class_2960("fractured", "tab_ghost_start");

    public static final class_2960 VENOM_JUMPSCARE = new class_2960("fractured", "venom_jumpscare");
    public static final class_2960 VENOM_STING = new class_2960("fractured", "venom_sting");

    public static final class_2960 DROP_MP4 = new class_2960("fractured", "drop_mp4");

    public static final class_2960 STREAMER_SYNC = new class_2960("fractured", "streamer_sync");

    public static final class_2960 MINES_ENTER = new class_2960("fractured", "mines_enter");
    public static final class_2960 MINES_EXIT = new class_2960("fractured", "mines_exit");

    public static final class_2960 NULL_IS_HERE_TEXT   = new class_2960("fractured", "null_is_here_text");
    public static final class_2960 NULL_CAM_LOCK       = new class_2960("fractured", "null_cam_lock");
    public static final class_2960 NULL_FREEZE         = new class_2960("fractured", "null_freeze");
    public static final class_2960 NULL_UNFREEZE       = new class_2960("fractured", "null_unfreeze");
    public static final class_2960 NULL_SCREAM         = new class_2960("fractured", "null_scream");
    public static final class_2960 NULL_CHASE_SOUND    = new class_2960("fractured", "null_chase_sound");
    public static final class_2960 NULL_IS_HERE_START  = new class_2960("fractured", "null_is_here_start");
    public static final class_2960 NULL_IS_HERE_STOP   = new class_2960("fractured", "null_is_here_stop");
}
