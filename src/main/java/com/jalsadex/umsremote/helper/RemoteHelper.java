/*
 * Maps infrared remote button ids and device type codes to the icons, text labels and layouts the
 * app shows for them, and picks which half of a recorded pulse string to send. Three
 * SparseIntArray tables are filled once when the class loads: button id to icon, button id to
 * description, and template view id to button id. These let a layout view be turned into a button
 * id, and that id into its icon and label. Two factory methods build the device choice lists, and
 * getIrRemoteLayoutRes picks a template layout per device type. getNewPulse splits a pulse on its
 * first '&' and flips a flag on the key, so that repeated sends of the same key take turns between
 * the two halves.
 */
package com.jalsadex.umsremote.helper;

import android.util.SparseIntArray;

import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.UtilsApp;
import com.jalsadex.umsremote.data.DeviceType;
import com.jalsadex.umsremote.data.IrRemoteKey;

import java.util.ArrayList;
import java.util.List;

/**
 * All members are static, so the tables are shared by every caller and are never reset after class
 * load.
 */
public class RemoteHelper {
    /**键值*/
    public static final int BOX = 3;
    /**
     * Device type codes run from CUSTOM = 0 to WATER_HEATER = 12 with no gaps; they are the keys
     * of remoteDescribe and the switch values of getIrRemoteLayoutRes.
     */
    public static final int CUSTOM = 0;
    public static final int TV =  2;
    public static final int STB = 1;
    public static final int DVD =  4;
    public static final int PA = 7;
    public static final int Pro = 6;
    public static final int SLR = 9;
    public static final int FAN = 8;
    public static final int AirCleaner = 11;
    public static final int WATER_HEATER = 12;
    public static final int AC = 5;
    public static final int LIGHT = 10;
    public static final int IR_NON_STATE = 1;

    /**按钮Icon和Describe Id对应关系*/
    public static SparseIntArray btnIcons = new SparseIntArray();
    /**
     * Button id to string resource; it holds more keys than btnIcons, so digits, OK and navigation
     * have a label but no icon.
     */
    public static SparseIntArray btnDescribe = new SparseIntArray();
    /**
     * Keyed by template view id rather than button id, so a click on a template view can be turned
     * into a button id and then used in the two tables above.
     */
    public static SparseIntArray btnLayoutIdToId = new SparseIntArray();

    /**
     * Button ids share one key space with the AC ids further down, and every table uses put, which
     * replaces an existing value. A new id must therefore not reuse any value already taken here.
     */
    public static final int POWER_ID = 1;
    public static final int INPUT_ID = 111;
    public static final int MUTE_ID = 106;
    public static final int VOL_ADD_ID = 50;
    public static final int VOL_REDUCE_ID = 51;
    public static final int CHANNEL_ADD_ID = 43;
    public static final int CHANNEL_REDUCE_ID = 44;
    public static final int HOMEPAGE_ID = 136;
    public static final int MENU_ID = 45;
    public static final int BACK_ID = 116;
    public static final int SLEEP_ID = 22;
    public static final int OK_ID = 0x002A;
    /**
     * The digits step by five: NUM1_ID 0x3D = 61, NUM2_ID 66, up to NUM9_ID 0x65 = 101, with
     * NUM0_ID 0x38 = 56 sitting five below NUM1_ID.
     */
    public static final int NUM0_ID = 0x0038;
    public static final int NUM1_ID = 0x003D;
    public static final int NUM2_ID = 0x0042;
    public static final int NUM3_ID = 0x0047;
    public static final int NUM4_ID = 0x004C;
    public static final int NUM5_ID = 0x0051;
    public static final int NUM6_ID = 0x0056;
    public static final int NUM7_ID = 0x005B;
    public static final int NUM8_ID = 0x0060;
    public static final int NUM9_ID = 0x0065;
    public static final int NAVIGATE_UP_ID = 0x002E;
    public static final int NAVIGATE_DOWN_ID = 0x002F;
    public static final int NAVIGATE_LEFT_ID = 0x0030;
    public static final int NAVIGATE_RIGHT_ID = 0x0031;
    public static final int TIMER_ID = 23;
    public static final int ZOOM_UP_ID = 0x0AF7;
    public static final int ZOOM_DOWN_ID = 0x0AFC;
    public static final int FAN_SPEED_ID = 0x2497;
    public static final int SWING_ID = 0x2492;
    public static final int SWING_MODE_ID = 0x249C;
    public static final int COMFORTABLE_ID = 0x001E;
    public static final int ANION_ID = 0x001F;
    public static final int AC3_ID = 0x209B;
    public static final int AUTO_ID = 0x02BB;
    public static final int UV_ID = 0x04FB;
    public static final int HIGH_SPEED_ID = 0x04F9;
    public static final int MED_SPEED_ID = 0x04fa;
    public static final int PRESET_ID = 0x0444;
    public static final int DISPLAY_ID = 0x0083;
    public static final int SOUND_ID = 482;
    public static final int EQ_ID = 0x1F42;
    public static final int SW_UP_ID = 0x04E0;
    public static final int SW_DOWN_ID = 0x04E1;
    public static final int DTS_ID = 0x21fe;
    public static final int E_C_ID = 0x04E2;
    public static final int DELAY_UP_ID = 0x21BD;
    public static final int DELAY_DOWN_ID = 0x21C2;
    public static final int DVD_ID = 0x0692;
    public static final int CD_ID = 0x0B4C;
    public static final int LOCK_ID = 0x1001;
    public static final int AUX_ID = 0x10EC;
    public static final int BASS_UP_ID = 0x20F0;
    public static final int BASS_DOWN_ID = 0x20EB;
    public static final int BALANCE_PLUS_ID = 0x1781;
    public static final int BALANCE_DOWN_ID = 0x177c;
    public static final int SURROUND_UP_ID = 0x1FAB;
    public static final int SURROUND_DOWN_ID = 0x1FB0;
    public static final int CENTER_PLUS_ID = 0x1F1A;
    public static final int CENTER_DOWN_ID = 0x1F1F;
    public static final int MICROPHONE_UP_ID = 0x1fba;
    public static final int MICROPHONE_DOWN_ID = 0x1fb5;
    public static final int TREBLE_UP_ID = 0x2E6A;
    public static final int TREBLE_DOWN_ID = 0x2E6F;
    public static final int ECHO_UP_ID = 0x2924;
    public static final int ECHO_DOWN_ID = 0x2925;

    /**
     * The air conditioner buttons use the small ids 2 to 6. These fit between POWER_ID = 1 and the
     * lowest other button id, 0x001E = 30, so they collide with no other key.
     */
    public static final int AC_MODE_ID = 2;
    public static final int AC_TEMP_ADD_ID = 3;
    public static final int AC_TEMP_REDUCE_ID = 4;
    public static final int AC_WIND_SPEED_ID = 5;
    public static final int AC_WIND_SWING_MODE_ID = 6;


    static {
        /**按钮Icon 映射对应关系*/
        btnIcons.put(POWER_ID,R.drawable.sel_ir_power);
        // Only the buttons put here have an icon. For any other id, btnIcons.get(id) returns
        // SparseIntArray's default of 0; for example, NUM1_ID has a description but reads 0 here.
        btnIcons.put(INPUT_ID,R.drawable.sel_ir_input);
        btnIcons.put(MUTE_ID,R.drawable.sel_ir_mute);
        btnIcons.put(VOL_ADD_ID,R.drawable.sel_ir_plus);
        btnIcons.put(VOL_REDUCE_ID,R.drawable.sel_ir_minus);
        btnIcons.put(CHANNEL_ADD_ID,R.drawable.sel_ir_last);
        btnIcons.put(CHANNEL_REDUCE_ID,R.drawable.sel_ir_next);
        btnIcons.put(HOMEPAGE_ID,R.drawable.sel_ir_home);
        btnIcons.put(MENU_ID,R.drawable.sel_ir_list);
        btnIcons.put(BACK_ID,R.drawable.sel_ir_back);
        btnIcons.put(TIMER_ID,R.drawable.sel_ir_time);
        btnIcons.put(ZOOM_UP_ID,R.drawable.sel_ir_blow_up);
        btnIcons.put(ZOOM_DOWN_ID,R.drawable.sel_ir_blow_shrink);
        btnIcons.put(FAN_SPEED_ID,R.drawable.sel_ir_wind_speed);
        btnIcons.put(SWING_MODE_ID,R.drawable.sel_ir_wind_type);
        btnIcons.put(SWING_ID,R.drawable.sel_ir_wind_swing);
        btnIcons.put(CD_ID, R.drawable.sel_ir_cd);
        btnIcons.put(DVD_ID, R.drawable.sel_ir_dvd);

        // AC_TEMP_ADD_ID and AC_TEMP_REDUCE_ID reuse the same plus and minus drawables as
        // VOL_ADD_ID and VOL_REDUCE_ID. Only the id differs, so the tables treat them as separate
        // buttons.
        btnIcons.put(AC_MODE_ID,R.drawable.sel_ir_air_mode);
        btnIcons.put(AC_TEMP_ADD_ID,R.drawable.sel_ir_plus);
        btnIcons.put(AC_TEMP_REDUCE_ID,R.drawable.sel_ir_minus);
        btnIcons.put(AC_WIND_SPEED_ID,R.drawable.sel_ir_air_speed);
        btnIcons.put(AC_WIND_SWING_MODE_ID,R.drawable.sel_ir_air_swing);


        /**按钮Description 映射对应关系*/
        btnDescribe.put(POWER_ID,R.string.ir_power);
        // Each describe entry pairs a button id with a string resource. A missing id reads as 0
        // from get(id), in the same way as the icon table.
        btnDescribe.put(INPUT_ID,R.string.ir_input);
        btnDescribe.put(MUTE_ID,R.string.ir_mute);
        btnDescribe.put(VOL_ADD_ID,R.string.ir_vol_up);
        btnDescribe.put(VOL_REDUCE_ID,R.string.ir_vol_reduce);
        btnDescribe.put(CHANNEL_ADD_ID,R.string.ir_channel_add);
        btnDescribe.put(CHANNEL_REDUCE_ID,R.string.ir_channel_reduce);
        btnDescribe.put(HOMEPAGE_ID,R.string.ir_home);
        btnDescribe.put(MENU_ID,R.string.ir_menu);
        btnDescribe.put(BACK_ID,R.string.ir_back);
        btnDescribe.put(SLEEP_ID,R.string.ir_sleep);
        btnDescribe.put(OK_ID,R.string.ir_ok);
        btnDescribe.put(NUM1_ID,R.string.ir_num1);
        btnDescribe.put(NUM2_ID,R.string.ir_num2);
        btnDescribe.put(NUM3_ID,R.string.ir_num3);
        btnDescribe.put(NUM4_ID,R.string.ir_num4);
        btnDescribe.put(NUM5_ID,R.string.ir_num5);
        btnDescribe.put(NUM6_ID,R.string.ir_num6);
        btnDescribe.put(NUM7_ID,R.string.ir_num7);
        btnDescribe.put(NUM8_ID,R.string.ir_num8);
        btnDescribe.put(NUM9_ID,R.string.ir_num9);
        btnDescribe.put(NUM0_ID,R.string.ir_num0);
        btnDescribe.put(NAVIGATE_UP_ID,R.string.ir_top);
        btnDescribe.put(NAVIGATE_DOWN_ID,R.string.ir_bottom);
        btnDescribe.put(NAVIGATE_LEFT_ID,R.string.ir_left);
        btnDescribe.put(NAVIGATE_RIGHT_ID,R.string.ir_right);
        btnDescribe.put(TIMER_ID,R.string.ir_time);
        btnDescribe.put(ZOOM_UP_ID,R.string.ir_zoom_up);
        btnDescribe.put(ZOOM_DOWN_ID,R.string.ir_zoom_down);
        btnDescribe.put(FAN_SPEED_ID,R.string.ir_wind_speed1);
        btnDescribe.put(SWING_MODE_ID,R.string.ir_wind_type);
        btnDescribe.put(SWING_ID,R.string.ir_wind_swing);
        btnDescribe.put(COMFORTABLE_ID,R.string.ir_comfortable);

        btnDescribe.put(ANION_ID,R.string.ir_anion);
        btnDescribe.put(AUTO_ID,R.string.ir_auto);
        btnDescribe.put(HIGH_SPEED_ID,R.string.ir_high_speed);
        btnDescribe.put(MED_SPEED_ID,R.string.ir_middle_speed);
        btnDescribe.put(UV_ID,R.string.ir_uv);
        btnDescribe.put(DISPLAY_ID,R.string.ir_display);

        btnDescribe.put(SOUND_ID,R.string.ir_sound);
        btnDescribe.put(PRESET_ID,R.string.ir_preset);
        btnDescribe.put(SW_UP_ID,R.string.ir_sw_up);
        btnDescribe.put(SW_DOWN_ID,R.string.ir_sw_down);
        btnDescribe.put(E_C_ID,R.string.ir_ec);
        btnDescribe.put(DVD_ID, R.string.ir_dvd);
        btnDescribe.put(CD_ID, R.string.ir_cd);

        btnDescribe.put(LOCK_ID,R.string.ir_lock);
        btnDescribe.put(AUX_ID,R.string.ir_aux);
        btnDescribe.put(BALANCE_PLUS_ID,R.string.ir_balcance_plus);
        btnDescribe.put(BALANCE_DOWN_ID,R.string.ir_balcance_down);
        btnDescribe.put(CENTER_PLUS_ID,R.string.ir_center_plus);
        btnDescribe.put(CENTER_DOWN_ID,R.string.ir_center_down);
        btnDescribe.put(EQ_ID,R.string.ir_eq);
        btnDescribe.put(SURROUND_UP_ID,R.string.ir_surround_plus);
        btnDescribe.put(SURROUND_DOWN_ID,R.string.ir_surround_down);
        btnDescribe.put(MICROPHONE_DOWN_ID,R.string.ir_microphone_down);
        btnDescribe.put(MICROPHONE_UP_ID,R.string.ir_microphone_plus);
        btnDescribe.put(AC3_ID,R.string.ir_ac3);
        btnDescribe.put(BASS_UP_ID,R.string.ir_bass_plus);
        btnDescribe.put(BASS_DOWN_ID,R.string.ir_bass_down);
        btnDescribe.put(DELAY_UP_ID,R.string.ir_delay_plus);
        btnDescribe.put(DELAY_DOWN_ID,R.string.ir_delay_down);
        btnDescribe.put(DTS_ID,R.string.ir_dts);
        btnDescribe.put(ECHO_UP_ID,R.string.ir_echo_plus);
        btnDescribe.put(ECHO_DOWN_ID,R.string.ir_echo_down);
        btnDescribe.put(TREBLE_UP_ID,R.string.ir_treble_plus);
        btnDescribe.put(TREBLE_DOWN_ID,R.string.ir_treble_down);

        btnDescribe.put(AC_MODE_ID,R.string.ir_ac_mode);
        btnDescribe.put(AC_TEMP_ADD_ID,R.string.ir_ac_temp_add);
        btnDescribe.put(AC_TEMP_REDUCE_ID,R.string.ir_ac_temp_reduce);
        btnDescribe.put(AC_WIND_SPEED_ID,R.string.ir_ac_wind_speed);
        btnDescribe.put(AC_WIND_SWING_MODE_ID,R.string.ir_ac_wind_mode);

        /**IR Template Id 映射对应关系*/
        btnLayoutIdToId.put(R.id.img_template_power,POWER_ID);
        // Each line maps a template view id to the button id it sends. One button id may have
        // several views, but each view id has only one button.
        btnLayoutIdToId.put(R.id.img_template_input,INPUT_ID);
        btnLayoutIdToId.put(R.id.img_template_mute,MUTE_ID);
        btnLayoutIdToId.put(R.id.img_template_add,VOL_ADD_ID);
        btnLayoutIdToId.put(R.id.img_template_subtract,VOL_REDUCE_ID);
        // img_template_add and img_template_plus both resolve to VOL_ADD_ID, and
        // img_template_subtract and img_template_minus both resolve to VOL_REDUCE_ID. Templates
        // with differently named views therefore still drive the same volume buttons.
        btnLayoutIdToId.put(R.id.img_template_plus,VOL_ADD_ID);
        btnLayoutIdToId.put(R.id.img_template_minus,VOL_REDUCE_ID);
        btnLayoutIdToId.put(R.id.img_template_up,CHANNEL_ADD_ID);
        btnLayoutIdToId.put(R.id.img_template_down,CHANNEL_REDUCE_ID);
        btnLayoutIdToId.put(R.id.img_template_home,HOMEPAGE_ID);
        btnLayoutIdToId.put(R.id.img_template_list,MENU_ID);
        btnLayoutIdToId.put(R.id.img_template_back,BACK_ID);
        btnLayoutIdToId.put(R.id.tv_template_sleep,SLEEP_ID);
        btnLayoutIdToId.put(R.id.tv_template_num1,NUM1_ID);
        btnLayoutIdToId.put(R.id.tv_template_num2,NUM2_ID);
        btnLayoutIdToId.put(R.id.tv_template_num3,NUM3_ID);
        btnLayoutIdToId.put(R.id.tv_template_num4,NUM4_ID);
        btnLayoutIdToId.put(R.id.tv_template_num5,NUM5_ID);
        btnLayoutIdToId.put(R.id.tv_template_num6,NUM6_ID);
        btnLayoutIdToId.put(R.id.tv_template_num7,NUM7_ID);
        btnLayoutIdToId.put(R.id.tv_template_num8,NUM8_ID);
        btnLayoutIdToId.put(R.id.tv_template_num9,NUM9_ID);
        btnLayoutIdToId.put(R.id.tv_template_num0,NUM0_ID);
        btnLayoutIdToId.put(R.id.img_template_time,TIMER_ID);
        btnLayoutIdToId.put(R.id.img_template_zoom_up,ZOOM_UP_ID);
        btnLayoutIdToId.put(R.id.img_template_zoom_down,ZOOM_DOWN_ID);
        btnLayoutIdToId.put(R.id.img_template_fan_speed,FAN_SPEED_ID);
        btnLayoutIdToId.put(R.id.img_template_fan_type,SWING_MODE_ID);
        btnLayoutIdToId.put(R.id.img_template_fan_swing,SWING_ID);
        btnLayoutIdToId.put(R.id.tv_template_comfortable,COMFORTABLE_ID);
        btnLayoutIdToId.put(R.id.tv_template_anion,ANION_ID);
        btnLayoutIdToId.put(R.id.tv_template_auto,AUTO_ID);
        btnLayoutIdToId.put(R.id.tv_template_high_speed,HIGH_SPEED_ID);
        btnLayoutIdToId.put(R.id.tv_template_mid_speed,MED_SPEED_ID);
        btnLayoutIdToId.put(R.id.tv_template_uv,UV_ID);

        btnLayoutIdToId.put(R.id.img_template_dvd,DVD_ID);
        btnLayoutIdToId.put(R.id.img_template_cd,CD_ID);

        // The AC template views map to the ids 2 to 6, which also key the AC icons and labels put
        // above.
        btnLayoutIdToId.put(R.id.img_template_ac_mode,AC_MODE_ID);
        btnLayoutIdToId.put(R.id.img_template_ac_add,AC_TEMP_ADD_ID);
        btnLayoutIdToId.put(R.id.img_template_ac_reduce,AC_TEMP_REDUCE_ID);
        btnLayoutIdToId.put(R.id.img_template_ac_speed,AC_WIND_SPEED_ID);
        btnLayoutIdToId.put(R.id.img_template_ac_swing,AC_WIND_SWING_MODE_ID);

    }

    /**本地遥控器设备列表中的小图标*/
    public final static int[] REMOTE_ICON = new int[]{
            R.drawable.ico_stb_small,        //机顶盒
            R.drawable.ico_television_small,               //电视
            R.drawable.ico_netbox_small,                  //网络盒子
            R.drawable.ico_stb_small,
            R.drawable.ico_airconditioning_small,           //空调
            R.drawable.ico_projector_small,                 //投影仪
            R.drawable.ico_sound_small,                         //音响
            R.drawable.ico_fan_small,                               //风扇
            R.drawable.ico_sound_small,
            R.drawable.ico_netbox_small,
            R.drawable.ico_aircleaner_small,                      //空气净化器
            R.drawable.ico_airconditioning_small                           //空调
    };

    /**本地遥控器设备列表中的大图标*/
    public final static int[] REMOTE_ICON_LARGE = new int[]{
            R.drawable.ico_stb_large,        //机顶盒
            R.drawable.ico_television_large,               //电视
            R.drawable.ico_netbox_large,                  //网络盒子
            R.drawable.ico_stb_large,
            R.drawable.ico_airconditioning_large,           //空调
            R.drawable.ico_projector_large,                 //投影仪
            R.drawable.ico_sound_large,                         //音响
            R.drawable.ico_fan_large,                               //风扇
            R.drawable.ico_sound_large,
            R.drawable.ico_netbox_large,
            R.drawable.ico_aircleaner_large,                      //空气净化器
            R.drawable.ico_airconditioning_large                           //空调
    };

    /**
     * Unlike the twelve-entry icon arrays just above, which throw ArrayIndexOutOfBoundsException
     * for any index past 11, this table returns 0 for device types it lacks. Those types are
     * CUSTOM, SLR, LIGHT and WATER_HEATER. It is declared before its static block so the map
     * exists before the block fills it.
     */
    public static SparseIntArray remoteDescribe = new SparseIntArray();
    static {
        remoteDescribe.put(STB, R.string.stb);        //机顶盒
        remoteDescribe.put(TV, R.string.tv);               //电视
        remoteDescribe.put(BOX, R.string.net_box);                  //网络盒子
        // DVD gets its device label from the button string ir_dvd, the same resource btnDescribe
        // uses for DVD_ID.
        remoteDescribe.put(DVD, R.string.ir_dvd);                  //DVD
        remoteDescribe.put(AC, R.string.air_codition);           //空调
        remoteDescribe.put(Pro, R.string.projector);                 //投影仪
        remoteDescribe.put(PA, R.string.sound);                         //音响
        remoteDescribe.put(FAN, R.string.fan);                               //风扇
        remoteDescribe.put(AirCleaner, R.string.aircleaner);                      //空气净化器
    }

    /**
     * 添加设备列表数据源
     */
    public static List<DeviceType> getAddDeviceTypeList(){
        // Each call builds a new list, so callers may reorder or change it without touching later
        // calls. The order of the adds is the order of the returned list: AC first, then STB, TV,
        // FAN, BOX, Pro, AirCleaner and PA, giving eight entries.
        List<DeviceType> devices = new ArrayList<>();
        // Each label is resolved right away through UtilsApp.getInstance(), so this method needs
        // the application instance to exist. The text is fixed in the locale active at call time.
        devices.add(new DeviceType(AC,R.drawable.ico_airconditioning_large, UtilsApp.getInstance().getString(R.string.air_codition)));
        devices.add(new DeviceType(STB,R.drawable.ico_stb_large, UtilsApp.getInstance().getString(R.string.stb)));
        devices.add(new DeviceType(TV,R.drawable.ico_television_large,UtilsApp.getInstance().getString(R.string.tv)));
        devices.add(new DeviceType(FAN,R.drawable.ico_fan_large, UtilsApp.getInstance().getString(R.string.fan)));
        devices.add(new DeviceType(BOX,R.drawable.ico_netbox_large, UtilsApp.getInstance().getString(R.string.net_box)));
        devices.add(new DeviceType(Pro,R.drawable.ico_projector_large, UtilsApp.getInstance().getString(R.string.projector)));
        devices.add(new DeviceType(AirCleaner,R.drawable.ico_aircleaner_large, UtilsApp.getInstance().getString(R.string.aircleaner)));
        devices.add(new DeviceType(PA,R.drawable.ico_sound_large,UtilsApp.getInstance().getString(R.string.sound)));
        return devices;
    }

    /**
     * 克隆设备列表数据源
     */
    public static List<DeviceType> getCloneDeviceTypeList(){
        // This list has the same device types as the add list except AC, which it leaves out.
        // CUSTOM is appended as the last of eight entries, using the add-custom icon instead of a
        // device icon.
        List<DeviceType> devices = new ArrayList<>();
        devices.add(new DeviceType(STB,R.drawable.ico_stb_large, UtilsApp.getInstance().getString(R.string.stb)));
        devices.add(new DeviceType(TV,R.drawable.ico_television_large,UtilsApp.getInstance().getString(R.string.tv)));
        devices.add(new DeviceType(FAN,R.drawable.ico_fan_large, UtilsApp.getInstance().getString(R.string.fan)));
        devices.add(new DeviceType(BOX,R.drawable.ico_netbox_large, UtilsApp.getInstance().getString(R.string.net_box)));
        devices.add(new DeviceType(Pro,R.drawable.ico_projector_large, UtilsApp.getInstance().getString(R.string.projector)));
        devices.add(new DeviceType(AirCleaner,R.drawable.ico_aircleaner_large, UtilsApp.getInstance().getString(R.string.aircleaner)));
        devices.add(new DeviceType(PA,R.drawable.ico_sound_large,UtilsApp.getInstance().getString(R.string.sound)));
        // CUSTOM = 0 has no remoteDescribe entry and falls to the TV layout in
        // getIrRemoteLayoutRes. Its text comes only from R.string.custom set here.
        devices.add(new DeviceType(CUSTOM,R.drawable.ico_add_custom,UtilsApp.getInstance().getString(R.string.custom)));
        return devices;
    }

    /**
     * 如果读取回来的参数是重复的，去除重复部分用于发射
     * @param ir 红外按钮类
     * @param pulse 红外发射/录制参数
     */
    public static String getNewPulse(IrRemoteKey ir,String pulse) {
        // A pulse with no '&' is returned unchanged and leaves the key's flag alone. A null pulse
        // throws NullPointerException here.
        if (pulse.contains("&")){
            // Only the first '&' counts. With "A&B&C" the index is 1, so the two halves are "A"
            // and "B&C".
            int index = pulse.indexOf('&');
            // The flag is read before setKeysState flips it, so the branch taken reflects the
            // state from the previous call. With "A&B" and the flag false, the call returns "A"
            // and sets the flag true; the next call returns "B" and sets it false again.
            if (ir.getIsOddNumber()){
               // Both branches flip the flag before returning, so every split send toggles it
               // exactly once.
               setKeysState(ir);
                // If '&' is the last character, this returns an empty string.
                return pulse.substring(index+1,pulse.length());
            }else {
                setKeysState(ir);
                // If '&' is the first character, this returns an empty string.
                return pulse.substring(0,index);
            }
        }else {
            return pulse;
        }
    }

    /**
     * Negates the flag on the given key object. Any persistence of the new value is left to the
     * caller.
     */
    private static void setKeysState(IrRemoteKey irRemoteKey) {
        if (irRemoteKey.getIsOddNumber()){
            irRemoteKey.setIsOddNumber(false);
        }else {
            irRemoteKey.setIsOddNumber(true);
        }
    }

    /**
     * Maps a device type to the template layout resource that holds the views listed in
     * btnLayoutIdToId.
     */
    public static int getIrRemoteLayoutRes(int currDeviceType) {
        int layoutRes;
        // Case labels must be compile-time constants, which the static final ints above are.
        // Changing one to a non-final field would stop this switch from compiling.
        switch (currDeviceType){
            case STB:
                layoutRes = R.layout.content_template_stb;
                break;
            case TV:
                layoutRes = R.layout.content_template_tv;
                break;
            case BOX:
                layoutRes = R.layout.content_template_box;
                break;
            // DVD and PA share the PA template layout, so both show the same set of buttons.
            case DVD:
                layoutRes = R.layout.content_template_pa;
                break;
            case PA:
                layoutRes = R.layout.content_template_pa;
                break;
            case AC:
                layoutRes = R.layout.content_template_air_condition;
                break;
            case Pro:
                layoutRes = R.layout.content_template_pro;
                break;
            case FAN:
                layoutRes = R.layout.content_template_fan;
                break;
            case AirCleaner:
                layoutRes = R.layout.content_template_air_cleaner;
                break;
            // SLR, LIGHT, WATER_HEATER, CUSTOM and any code outside 0 to 12 all fall back to the
            // TV template instead of failing.
            default:
                layoutRes = R.layout.content_template_tv;
                break;
        }
        return layoutRes;
    }
}
