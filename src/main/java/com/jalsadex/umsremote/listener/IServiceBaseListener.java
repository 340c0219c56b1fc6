/*
 * Defines the integer codes that listeners use to say what kind of data changed or how a request
 * ended, grouped into nested constant classes, plus the failure callback that every extending
 * listener inherits. Each change category has its own high byte: user 0x1xx, room 0x2xx, device
 * 0x3xx, remote 0x4xx and network 0x5xx. A code therefore names its category on its own. The
 * isXxxType predicates let a caller route a code to the matching handler; NET has no such
 * predicate.
 */
package com.jalsadex.umsremote.listener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IServiceBaseListener {



  /**
   * Marks the operation-type parameter of onFailure. SOURCE retention drops it at compile time, so
   * it has no runtime effect.
   */
  @Retention(RetentionPolicy.SOURCE)
  @interface  ListenerType{}

  @interface ResultType{}


  /***
   * 网络层监听的终端更新标识
   *
   */
  class NET{

    /**
     * Network-layer codes run from 0x0500 to 0x0506 with no gaps.
     */
    public static final int JD_PRODUCT_DESC_UPDATE = 0x0500;

    public static final int JD_CATEGORY_UPDATE = 0x0501;

    public static final int JD_PRODUCT_INFO_UPDATE = 0x0502;

    public static final int JD_BRAND_LIST_UPDATE = 0x0503;

    public static final int JD_WIFI_SCAN_UPDATE = 0x0504;

    public static final int JD_BIND_STATUS_UPDATE = 0x0505;

    public static final int JD_BIND_UPDATE = 0x0506;

  }

  /***
   * 本地数据库遥控器数据更新标识
   *
   */
  class REMOTE {
    /**
     * The remote codes skip 0x40A to 0x40F, because EXTEND and COMMON_CONTROL sit at 0x410 and
     * 0x411.
     */
    public static final int ADD = 0x400;//(1024)创建遥控器
    public static final int UPDATE = 0x401;//(1025)更改遥控器学习时间
    public static final int DELETE = 0x402;//(1026)删除遥控器
    public static final int RENAME = 0x403;//(1027)重命名遥控器
    public static final int CUSTOM_ADD = 0x404;//(1028)自定义创建遥控器
    public static final int RELEARN = 0x405;//(1029)重新学习遥控器
    public static final int DELETE_KEYS = 0x406;//(1030)删除遥控器按键
    public static final int RENAME_KEY = 0x407;//(1031)重命名遥控器按键
    public static final int COLLECTION_UPDATE = 0x408;//(1032)遥控器收藏状态
    public static final int COLLECTION_MODIFY = 0x409;//(1033)修改遥控器收藏
    public static final int EXTEND =  0X410;//(1040)控制扩展键
    public static final int COMMON_CONTROL =  0X411;//(1041)快捷按键控制

    /**
     * Membership is tested by equality against all twelve constants, not by range, so a new REMOTE
     * constant must also be added here. For example, 0x40A (1034) lies inside the numeric span but
     * returns false.
     */
    public static boolean isRemoteType(int type){
      return type==ADD || type==CUSTOM_ADD || type==UPDATE
              || type==DELETE || type==RENAME || type==RELEARN
              || type==DELETE_KEYS || type==RENAME_KEY || type==COLLECTION_UPDATE
              ||type==COLLECTION_MODIFY || type==EXTEND || type==COMMON_CONTROL;
    }

  }

  /***
   * 本地数据库拥包信息更新标识
   *
   */
  class DEVICE {
    public static final int UPDATES = 0x300;//(768)拥包列表更新
    public static final int NAME = 0x301;//(769)拥包重命名
    public static final int UNBIND = 0x302;//(770)解绑拥包
    public static final int UPDATE = 0x303;//(771)刷新拥包信息
    public static final int ADD = 0x304;//(772)绑定拥包
    public static final int AUTO_UPDATE = 0x305;//(773)非联网或局域网结果更新

    /**
     * Compares against all six DEVICE codes one by one. Any other value, including codes from
     * other groups, gives false.
     */
    public static boolean isDeviceType(int type) {
      return type == UPDATES || type == NAME || type == UPDATE
              || type == ADD || type == UNBIND || type == AUTO_UPDATE;
    }
  }

  /***
   * 本地数据库房间信息更新标识
   *
   */
  class ROOM {
    public static final int UPDATES = 0x200;//(512)房间列表更新
    public static final int UPDATE = 0x201;//(513)房间列表内容更新
    public static final int DELETE = 0x202;//(514)删除一个房间
    public static final int ADD = 0x203;//(515)添加一个房间
    public static final int ADD_DEVICE=0X204;//(516)房间添加设备
    public static final int NAME_UPDATE=0X205;//(517)房间名称更新
    public static final int TYPE_UPDATE=0X206;//(518)房间类型更新

    /**
     * Checks all seven ROOM codes by equality, so a new room constant must be added to this
     * expression.
     */
    public static boolean isRoomType(int type){
      return type == UPDATE||type==UPDATES||type==DELETE||type==ADD || type==ADD_DEVICE || type==NAME_UPDATE || type==TYPE_UPDATE;
    }
  }

  /**
   * 本地数据库用户表更新
   *
   */
  class USER {
    public static final int UPDATE = 0x100;//(256)  更新用户表中的单个字段属性
    public static final int AVATAR= 0x101;//(257)  头像更新
    public static final int PHONE = 0x102;//(258)
    public static final int NAME = 0x103;//(259)
    public static final int REGISTER = 0x104;//(260)
    public static final int LOG_OUT = 0x105;//(261) 退出登录
    public static final int FEEDBACK = 0x106;//(262) 意见反馈
    public static  final int FEEDBACK_COMPRESS = 0x107;//(263) 图片压缩
    public static  final int FEEDBACK_UPLOAD = 0x108;//(264) 图片上传
    /**
     * Accepts all nine USER codes. The feedback progress values in UserManage.FeedbackState
     * (0x1000 and up) are not among them.
     */
    public static boolean isUserType(int type){
      return type == REGISTER||type==PHONE||type==LOG_OUT ||type==NAME||type == AVATAR || type== UPDATE
              || type == FEEDBACK || type == FEEDBACK_COMPRESS|| type == FEEDBACK_UPLOAD;
    }
  }

  class REQUEST{
    /**
     * These result codes are small decimals that share no value with any category code, so a
     * result cannot be read as an update type.
     */
    public static final int OK = 1;//服务器请求标志码，请求成功
    public static final int API_ERROR = 3;//服务器请求标志码，请求失败
    public static final int NET_ERROR = 17;    //网络错误
    public static final int PARAM_ERROR = 18;  //参数错误
    public static final int SERVER_ERROR = 19;  //服务器错误
    public static final int DB_DATA_ERROR = 20;  //数据库数据错误
    public static final int UN_KNOW = 32;  //未知错误
    public static final int CONTROL_DEVICE_OFFLINE = 2004;  //控制异常，设备已下线
    public static final int CONTROL_TIMEOUT = 2006;  //控制超时


    /**
     * Accepts only the seven general codes. CONTROL_DEVICE_OFFLINE (2004) and CONTROL_TIMEOUT
     * (2006) return false here.
     */
    public static boolean isRequestType(int resultCode){
      return resultCode==OK || resultCode==API_ERROR || resultCode==NET_ERROR ||resultCode==PARAM_ERROR
              ||resultCode==SERVER_ERROR ||resultCode==UN_KNOW || resultCode == DB_DATA_ERROR;
    }
  }


  /**
   * The source tags 1 to 4 have the same values as REQUEST.OK (1) and API_ERROR (3), so the
   * meaning of an int depends on which parameter carries it.
   */
  class DataResource {
    /**
     * 从内存缓存返回数据
     */
    public static final int MEMORY_CACHE = 1;
    /**
     * 从硬盘缓存返回数据
     */
    public static final int DB_CACHE = 2;
    /**
     * 从服务器获取数据
     */
    public static final int NET_CACHE = 3;
    /**
     * 双层获取数据 先返回本地数据 后返回网络数据
     */
    public static final int DOUBLE_CACHE = 4;
  }


  /**
   * Both ints are plain values tagged with the marker annotations, so any number can be passed.
   * The category predicates above can classify requestType.
   */
  void onFailure(@ResultType int result, String errMessage, @ListenerType int requestType);


}
