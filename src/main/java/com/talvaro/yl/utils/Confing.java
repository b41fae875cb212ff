/*
 * Collects the app's shared settings as static fields: the base server address, the key names
 * under which small values are stored, and a long list of endpoint addresses built from that base.
 * The base, root, comes from the system property yl.root, or from the built-in default when the
 * property is absent. Each address field is either root itself or root followed by a path, and
 * most paths are appended through rootUrl, which adds the "/mobile/" segment. All values are
 * computed once, in declaration order, when the class is first initialized. Because no field is
 * recomputed afterwards, the order of the initializers is the only ordering rule this code has.
 */
package com.talvaro.yl.utils;

import java.util.List;

/**
 * Every member is static, so callers read values as Confing.name. The static initializers run when
 * code first reads a field that is not a compile-time constant. Reading only a static final String
 * or int that is set from a literal does not trigger them, because the compiler copies such
 * constants into the calling class.
 */
public class Confing {

    /**
     * This is a compile-time constant, so its value 15 is copied into every class that reads it,
     * and changing it means recompiling those classes. It holds the same number as MAX_JIA_ZAI,
     * but nothing in the code links the two.
     */
    public static final int MaxCount = 15;
    /**
     * This holds the same count as MaxCount, written as text for places that need a String.
     * Integer.parseInt(MAX_JIA_ZAI) gives 15, which equals MaxCount only as long as both literals
     * are edited together.
     */
    public static final String MAX_JIA_ZAI = "15";
    /**
     * Unlike the other key fields, whose values repeat their own names, this constant's value is
     * "0". Any stored entry or comparison that uses it works with that single character.
     */
    public static final String jingOrYingPre = "0";

    /**
     * This value is a fixed literal rather than an address built from root, so changing yl.root
     * leaves it untouched. It is also not final, so any code can replace it at runtime, and every
     * later reader then sees the new value.
     */
    public static String baoXiaoDianZiID = "0731AE4DE22C4A828821149DDAB5EBD3";
    /**
     * The ...Pre fields are key names for stored values, and each one must stay distinct. If two
     * keys held the same text, they would read and overwrite one shared entry. These keys are not
     * final, so code elsewhere can reassign them.
     */
    public static String userIDPre = "userIDPre";
    /**
     * Key lookups are case-sensitive. This field's value is "openidPre" with a lowercase i, not
     * the field name's spelling, so anything written under that text must be read back with
     * exactly that text.
     */
    public static String openIdPre = "openidPre";
    /**
     * Its value matches the field name character for character. Renaming the field without
     * changing the literal therefore keeps previously stored data reachable.
     */
    public static String xiaoXiZhengDongPre = "xiaoXiZhengDongPre";
    /**
     * This is a plain key string like the one above. Reading an entry under this key before
     * anything has been written returns whatever default the caller supplies to the store.
     */
    public static String xiaoXiTiShiYiPre = "xiaoXiTiShiYiPre";

    /**
     * This is read once, during class initialization. Setting the yl.root property after Confing
     * has been initialized has no effect on any field, because the addresses below are fixed
     * Strings by then. Reassigning root at runtime does not rebuild rootUrl or any endpoint
     * either.
     */
    public static String root = System.getProperty("yl.root", "https://app.appservice.example");
    /**
     * This must stay below root. If it were moved above, the simple-name reference to root would
     * be an illegal forward reference and would not compile. The trailing slash is why the
     * rootUrl-based endpoints below append names with no leading slash: rootUrl + "login" gives
     * root followed by "/mobile/login".
     */
    public static String rootUrl = root + "/mobile/";
    /**
     * This value has no trailing slash, unlike rootUrl, so a file name appended to it needs its
     * own leading "/". For example, imageRootUrl + "/a.jpg" ends in "/upload/a.jpg", while
     * imageRootUrl + "a.jpg" ends in "/uploada.jpg".
     */
    public static String imageRootUrl = root + "/tpshop/Public/upload";

    /**
     * Nothing here assigns this list, so it is null until other code sets it, and a reader must
     * handle null. Since the field is shared and static, every assignment replaces the one list
     * that all readers see.
     */
    public static List<String> erJiCaiDan_list;     //首页二级列表
    /**
     * This starts out equal to root but is an independent field, so reassigning either one later
     * does not change the other. It reads root through the qualified name Confing.root. If this
     * line were moved above root's declaration, it would compile but pick up the default value
     * null instead of the address.
     */
    public static String youLianImageUrl = Confing.root;
    /**
     * The suffix starts with "?", so it forms a valid query only when the image address it follows
     * has no query string yet. An address that already contains "?x=1" would end up with two
     * question marks.
     */
    public static String imageHouZhui = "?imageView2/1/format/jpg";//设置图片返回格式
    // 图库上传路径
    public static final String PICTUREPATH="picture";

    /**  User Message SharepreferenceKey */
    public static String userNamePre = "userNamePre";
    /**
     * Like the keys above, this is non-final and its value equals its name. The block of final
     * keys that follows is made of compile-time constants, which are copied into the classes that
     * read them.
     */
    public static String gongSiMingChengPre = "gongSiMingChengPre";
    /**
     * These final keys have literal values, so the compiler copies the text into each class that
     * reads them. Changing a value here takes effect only in classes that are recompiled
     * afterwards.
     */
    public static final String dangQianWZQuXianStr_Pre = "dangQianWZQuXianStr_Pre";
    /**
     * This key is paired with the one above. One stores text and the other a code for the same
     * current location, so code that writes one is expected to keep the other in step.
     */
    public static final String dangQianWZQuXianCode_Pre = "dangQianWZQuXianCode_Pre";
    /**
     * This is a separate key from the district and county key below. The two hold different stored
     * values even though both describe the current location.
     */
    public static final String dangQianChengShiStr_Pre = "dangQianChengShiStr_Pre";
    /**
     * This key is distinct from dangQianWZQuXianStr_Pre. Both are final, but they keep separate
     * stored entries.
     */
    public static final String dangQianQuOrXianStr_Pre = "dangQianQuOrXianStr_Pre";
    /**
     * This value is spelled the same as the field name. Because it is final, its text is copied
     * into every class that reads it.
     */
    public static final String dangQianChengShiWeiZhiPre = "dangQianChengShiWeiZhiPre";
    /**
     * These two keys are not final, unlike the location keys above. Reassigning either one at
     * runtime redirects later reads and writes to a different stored entry.
     */
    public static String LatPre = "LatPre";
    /**
     * This key is paired with LatPre. A coordinate saved under one key is only meaningful together
     * with the value saved under the other.
     */
    public static String LotPre = "LotPre";
    /**
     * This key is non-final and its value equals its name, following the same pattern as the user
     * keys.
     */
    public static String faBuFuWuTypePre = "faBuFuWuTypePre";
    /**
     * This is final while its neighbours are not, so its text is inlined into readers and cannot
     * be reassigned.
     */
    public static final String kaiDianDiZhiPre = "kaiDianDiZhiPre";
    /**
     * This is an ordinary non-final key. Its value equals its name, so renaming the field alone
     * does not move any stored data.
     */
    public static String gongSiShangHuHaoPre = "gongSiShangHuHaoPre";
    /**
     * This field only names the key. The value stored under it is held outside this class.
     */
    public static String passWordPre = "passWordPre";
    public static String verPre = "verPre";      //版本号  Shareprefence 的Key

    /**
     * This key and the three location keys below are final. Their values are inlined into readers.
     */
    public static final String chengShiZhiChuangTitlePre = "chengShiZhiChuangTitlePre";
    public static final String chengShiZhiChuanShigPre = "chengShiZhiChuanShigPre"; //Location 行政单位中的"市"
    public static final String chengShiZhiChuanShengPre = "chengShiZhiChuanShengPre";//Location 行政单位中的"省"
    public static final String chengShiZhiChuanQuPre = "chengShiZhiChuanQuPre"; //Location 行政单位中的"区"   形如"通州区"
    /**
     * This constant is inlined into readers at compile time. Editing it requires recompiling every
     * class that uses it, not just this one.
     */
    public static final String WXAPPID = "YOUR_WX_APP_ID";
    /**
     * This is a compile-time constant like the one above, so it has the same recompilation rule.
     */
    public static final String WXSHANGHUID = "YOUR_WX_MERCHANT_ID";
    /**
     * This key is non-final, unlike the two constants above.
     */
    public static String isBangDingShangHuPre = "isBangDingShangHuPre";
    //登陆返回的邀请好友码
    public static String yaoQingBangDingPre = "yaoQingBangDingPre";



    /** URL 使用域名的接口  */
    //登录
    public static String loginUrl = rootUrl + "login";
    // 首页轮播图
    public static String homeBannerUrl = rootUrl + "tab";
    // 报销电子账户
    public static String baoXiaoDianZiUrl = rootUrl + "next";
    // 发布需求  第一个页面选择标签
    public static String faBuXuQiuBiaoQianUrl = rootUrl + "biaoqian";
    // 发布需求  第二个页面  选择详情
    public static String huoQuFenLeiUrl = rootUrl + "fxerji";
    // 发布需求二级列表的具体功能  上传 服务信息
    public static String uploadFuWuDataUrl = rootUrl + "infofuwuadd";
    //发布需求  上传  列表
    public static String faBuXuQiuUrl = rootUrl + "kongjian";
    //电子汇值  类别
    public static String dianZiTypeUrl = rootUrl + "biaoqian";
    // 请求地址
    public static String addressUrl = rootUrl + "quyu";
    // 请求地址
    public static String liangJiDiZhiUrl = rootUrl + "quyuliang";
    // 发布需求具体内容之后数据的上传
    public static String uploadFaBuXuQiuUrl = rootUrl + "addinfoneddmain";
    // 更改发布需求的分类
    public static String faBuXuQiuGaiBanUrl = rootUrl + "fbxxfl";
    // 修改手机号  验证码
    public static String yanZhengMaUrl = rootUrl + "yzm";
    // 手机号注册
    public static String registerUrl = rootUrl + "register";
    // 个人 经纪人 企业的店铺列表
    public static String ziYingDianPuUrl = rootUrl + "grzx";
    // 企业店铺列表，页面跳到 二级经纪人的 店铺列表
    public static String qiYeDianPuUrl = rootUrl + "qympxx";
    // 二级经纪人 店铺列表
    public static String erJiFenLeiUrl = rootUrl + "sdfulist";
    // 开店地址和服务的填写上传
    public static String uploadKaiDianDataUrl = rootUrl + "Instore";
    // 我的认证类型
    public static String woDeRenZhengTypeUrl = rootUrl + "yanzheng";
    // 个人实名认证数据上传
    public static String reRenRenZhengUploadUrl = rootUrl + "grsfrz";
    // 个人资料
    public static String geRenZiLiaoUrl = rootUrl + "grxx";
    // 营业执照百下次数据上传
    public static String yingYeZhiZhaoUploadUrl = rootUrl + "gssfrz";
    // 对公账户开户  数据上传
    public static String duiGongZhangHuUploadUrl = rootUrl + "gsdgzh";
    // 营业执照上传 显示
    public static String yingYeZhiZhaoXinXiUrl = rootUrl + "gssfrzck";
    // 对公账户信息  显示
    public static String duiGongZhangHaoXinXiUrl = rootUrl + "gsdgzhck";
    // 首页  默认  一级列表
    public static String f1_erJiCaiDanFenLengUrl = rootUrl + "syfl";
    // 推荐
    public static String tuijianUrl = rootUrl + "infotjs";
    // 精选推荐 台标的页数
    public static String tuijianCountUrl = rootUrl + "tjinfomains";
    // 测试
    public static String ceShi = rootUrl + "zfbyz";
    // 推荐 上  的 设置
    public static String tuiJianSettingUrl = rootUrl + "shezhitj";
    // 主页面点击 服务具体项 的内容（第一次进来之后）
    public static String homeFuWuXiangQingUrl = rootUrl + "infofwxiangxi";
    // 首页菜单设置上传
    public static String homeSettingMenuUrl = rootUrl + "infotjAdd";
    // 点击后收藏
    public static String shouCangUrl = rootUrl + "infofwShoucang";
    // 首页默认  出现的  发现 三司机
    public static String faXianSanSiJiUrl = rootUrl + "fxflyb";
    // 首页城市设定
    public static String chengShiUrl = rootUrl + "chengshi";
    // 获取区域
    public static String quYuUrl = rootUrl + "xiajiid";
    // 开店 的 一级 二级 三级 分类
    public static String homeYiJiClickUrl = rootUrl + "syej";
    //主页面  需求  点▌ 个人店铺 其他人（查看  的店铺详情）
    public static String homeDianPuXiangQingUrl = rootUrl + "shopXx";
    //主页面 需求  点▌ 个人店铺 其他人（查看  的店铺 个人的详情）
    public static String homeDianPuGeRenXiangQingUrl = rootUrl + "grdianpuxx";
    // 修改密码
    public static String wangJiMiMaUrl = rootUrl + "wjmm";
    // 企业信息填写  二级分类的大图
    public static String qiyeTouXiangUrl = rootUrl + "grmpimg";
    // 百保店铺上传店铺头像
    public static String uploadStoreMenTouUrl = rootUrl + "storeIcon";
    // 快搜列表（需求列表）
    public static String kuaiXuanMenuUrl = rootUrl + "kxinfotjs";
    // 快搜上的设置
    public static String kuaiXuanMenuSettingUrl = rootUrl + "fxsztj";
    // 分类筛选
    public static String fengLeiShaiXuanUrl = rootUrl + "fxsztjer";
    // 快搜 需求信息
    public static String kuaiXuanMessageUrl = rootUrl + "infoXqmains";
    // 找需求搜索分类
    public static String shaiXuanBiaoQianUrl = rootUrl + "fxymsx";
    // 服务经纪人上的更多设置
    public static String kuaiXuanUploadSettingUrl = rootUrl + "fxinfotjAdd";
    // 服务记录管理 的 内容
    public static String fuWuGuanLiUrl = rootUrl + "myfuwulist";
    // 找需求数据 上传
    public static String shaiXuanDataPre = rootUrl + "infoXqmainser";
    // 快搜 需求详情
    public static String kuaiXuangXuQiuXiangQingUrl = rootUrl + "infoneedXq";
    // 需求收藏
    public static String xuQiuShouCangUrl = rootUrl + "infoxqShoucang";
    // U币资产
    public static String UBZiChanUrl = rootUrl + "zcxx";
    // 需求推广 列表
    public static String fuTuiGuangJiaoFeiLieBiaoUrl = rootUrl + "infotgjflist";
    // 需求推广 用友币 付款
    public static String fuTuiGuangUBJiaoFeiUrl = rootUrl + "ubtgjf";
    // 需求推广 支付宝付款
    public static String fuTuiGuangZFBJiaoFeiUrl = rootUrl + "zfbtgjf";
    // 需求推广 微信付款
    public static String fuTuiGuangWXJiaoFeiUrl = rootUrl + "infowxtj";
    // 需求推广 付款后  回调
    public static String fuTuiGuangJiaoFeiHuiDiaoUrl = rootUrl + "tghd";
    // 发布需求列表
    public static String faBuXiangQingUrl = rootUrl + "myinfoneedXq";
    // 需求详情页面  主要的 个人数据展示
    public static String xuQiuXiangQingFirstUrl = rootUrl + "myNeedXQ";
    // 解锁记录 列表中的 需求详情页面
    public static String xuQiuXiangQingFirstUrl_jieSuoLieBiao = rootUrl + "myNeedXQjs";
    //找需求 我的查看话费  列表 接受 就是扣币  点击确定交易  就是扣币
    public static String xuanTaQianDanUrl = rootUrl + "jieshou";
    //找需求选 我的查看话费  列表不接受 换一个
    public static String huanYiGeUrl = rootUrl + "jujue";
    // 试好  省略号
    public static String shiHaoUrl = rootUrl + "shihao";
    // 需求详情页面评论
    public static String shiHaoXiangQingUrl = rootUrl + "shxq";
    // 试好记录  列表
    public static String shiHaoJiLuUrl = rootUrl + "myshlist";
    // 试好记录  列表 二次操作 点击确定交易
    public static String shiHaoJiLuQueRenJiaoYiUrl = rootUrl + "jiaoyi";
    // 试好记录 取消试好
    public static String shiHaoJiLuQuXiaoShiHaoUrl = rootUrl + "quxiaosh";
    // 您责怪之后 进入排行榜  的 接口
    public static String paiHangBangUrl = rootUrl + "yaoqing";
    // 会员中心的升级
    public static String huiYuanZhongXingUrl = rootUrl + "dlrjf";
    // 微信支付积分 成为会员
    public static String huiYuanZhongWXPayUrl = rootUrl + "dlrwxjf";
    // 支付宝 支付积分 成为会员
    public static String huiYuanZhongZFBPayUrl = rootUrl + "dlrzfbjf";
    // 会员升级 支付 回调
    public static String huiYuanZhongHuidiaoUrl = rootUrl + "dlrhd";
    // 查看详情 到 企业资料 和 代理政策的链接
    public static String daiLiZhengCeUrl = root + "/app/cityPartner";
    // 点击确定交易之后  点击无效了 家长之后跳转到地址
    public static String jiaRuGouWuCheUrl = rootUrl + "huidiao";
    // 微信支付 购买卡币
    public static String wxpayUrl = rootUrl + "gmkbwxzf";
    // 支付宝支付(买卡币)
    public static String zhiFuBaoPayUrl = rootUrl + "gmkbzfb";
    // 用户币支付（买卡币）
    public static String uBiZhiFuUrl = rootUrl + "ubzf";
    // 我的卡包
    public static String woDeKaBaoUrl = rootUrl + "wdkblist";
    // 我的收藏列表
    public static String woDeShouCangListUrl = rootUrl + "shoucangList";
    // 历史纪律
    public static String liShiJiLuUrl = rootUrl + "lookList";
    // 上传 个人头像
    public static String uploadUserIconUrl = rootUrl + "grtx";
    // 上传 个人封面
    public static String uploadIconBanUrl = rootUrl + "chauntu";
    // 上传  姓名  性别  生日  简介  到服务器
    public static String uploadUserMessageUrl = rootUrl + "grxxxg";
    // 个人信息
    public static String geRenXingXinUrl = rootUrl + "gerenxx";
    // 通知消息列表
    public static String lieBiaoXiaoXiUrl = rootUrl + "xlook";
    // 首页  个人中心  店铺资料列表
    public static String geRenZhongXinDataUrl = rootUrl + "grzxsy";
    // 待处理 金额
    public static String daiChuLisDataUrl = rootUrl + "dcllist";
    // 点子汇值列表
    public static String dianZiHuiZhiUrl = rootUrl + "dzhzlist";
    // 用友币 交易记录
    public static String uBiJiaoYiJiLuUrl = rootUrl + "jyjl";
    // 我的钱包 冻结记录（查询）
    public static String dongJieJiLuUrl = rootUrl + "djzclist";
    // 删除消息列表
    public static String shanChuXiaoXiLieBiaoUrl = rootUrl + "looksee";
    //首页菜单选择 首页默认 省份筛选
    public static String f2DiQuShaiXuan = rootUrl + "citylist";
    //系统通知
    public static String xiTongTongZhiUrl = rootUrl + "xiaoxi";
    // 点击显示需求数和浏览数
    public static String lookXuQiuUrl = rootUrl + "infoLookyz";
    //发布请求 菜单项
    public static String faBuCaiDanUrl = rootUrl + "fbxqyj";
    //发布请求第一个页面
    public static String faBuSanSiJiUrl = rootUrl + "fbxqes";
    //修改昵称
    public static String xiuGaiNiChengUrl = rootUrl + "xgnc";
    //修改手机验证码
    public static String xiuGaiShoJiYanYanZhengMaUrl = rootUrl + "xgsjyzm";
    //修改手机号
    public static String xiuGaiShoJiHaoUrl = rootUrl + "xgphone";
    //订阅 默认
    public static String dingYueUrl = rootUrl + "dyfl";
    //订阅 默认三级
    public static String dingYueUrl_3 = rootUrl + "dyflesj";
    //订阅 二级
    public static String dingYueErJiUrl = rootUrl + "dyflej";
    //订阅 省--区 筛选  二级
    public static String dingYueZhiJieErJiUrl = rootUrl + "chuerji";
    //订阅 三级
    public static String dingYueSanJiUrl = rootUrl + "dyflsj";
    //订阅三级的选中 的突出 样式
    public static String dingYueSanJiXuanZhongUrl = rootUrl + "dyAdd";
    //订阅  调用提醒  首先显示 订阅的的其实  订阅的地址  和 一级目录
    public static String dingYueTiXingUrl = rootUrl + "dylist";
    //我的订阅
    public static String woDeDingYueUrl = rootUrl + "dyxxlist";
    // 支付宝验证 接口
    public static String zhiFuBaoYanZhengURL = rootUrl + "zfbyz";
    // 发送消息到 聊天列表
    public static String sendMessageUrl = rootUrl + "messageadd";
    // 聊天列表
    public static String messageListUrl = rootUrl + "messages";
    // 小心回复
    public static String xiaoXiHuiFuUrl = rootUrl + "mymessages";
    // 聊天提示
    public static String liaoTianTiShiUrl = rootUrl + "xiaoXiTiShi";
    // 我的消息聊天记录
    public static String woDeXiaoXiLiaoTianJiLu = rootUrl + "xxmessage";
    // 我的消息聊天回复
    public static String woDeXiaoXiLiaoTianHuiFuUrl = rootUrl + "xxmessageadd";
    // 修改详细地址
    public static String xiuGaiXiangXiDiZhiUrl = rootUrl + "xxaddress";
    // 居住地
    public static String juZhuDiUrl = rootUrl + "ssxaddress";
    // 支付宝验证后回调
    public static String zhiFuBaoYanZhengHuiDiaoUrl = rootUrl + "zfbyzhd";
    // 个人店铺的认证
    public static String geRenDianPuIsRenZhengUrl = rootUrl + "grdpyz";
    // 支付宝提现
    public static String zhiFuBaoTiXianUrl = rootUrl + "zfbtx";
    // 微信提现
    public static String weiXiTiXianUrl = rootUrl + "WeChatApi/WeChatTx";
    // 是否是上传了个人店铺
    public static String isUploadShopUrl = rootUrl + "issj";
    // 实名信息信息
    public static String shiMingXingXiXiUrl = rootUrl + "smxx";
    // 个人店铺上传
    public static String gerRenDianPuXinXiUrl = rootUrl + "grrztjxx";
    // 企业店铺上传
    public static String qiYeDianPuXinXiUrl = rootUrl + "qytjxx";
    // 浏览历史修改
    public static String liShiShanChuDanGeUrl = rootUrl + "lsjlscff";
    // 删除话费/扣币（单个）
    public static String shiHaoShanChuDanGeUrl = rootUrl + "shjlsc";
    // 删除黑色条单个内容
    public static String shouCangShanChuDanGeUrl = rootUrl + "shanchuscjl";
    // 删除服务记录（单个）
    public static String fuWuShanChuDanGeUrl = rootUrl + "fbfwsc";
    // 需求续时
    public static String xuShiUrl = rootUrl + "infoneedxs";
    // 需求删除
    public static String shanChuFaBuGuanLiUrl = rootUrl + "infoneedsc";
    // 删除留言和回复
    public static String shanChuLiuYanUrl = rootUrl + "xxsc";
    // 是否是实提实名认证
    public static String shiFouShiTiShiMingUrl = rootUrl + "sfsmrz";
    // 删除他人查看
    public static String shanChuTaRenChanKanUrl = rootUrl + "dgkcjlsc";
    // 删除系统通知信息（单个删除）
    public static String shanChuXiTongTongZhiUrl = rootUrl + "xiaoxisc";
    // 金额升级
    public static String shengJiUrl = rootUrl + "sjlj";
    // 我的三级订阅
    public static String sanJiDingYueUrl = rootUrl + "dysalist";
    // 退定
    public static String tuiDingUrl = rootUrl + "qxdjfl";
    //系统消息的信息数量
    public static String f2_messageUrl = rootUrl + "xxnum";
    //搜索省的 信息数据
    public static String shengUrl = rootUrl + "first";
    //搜索地区的市的 url
    public static String diQu_sheng_url = rootUrl + "second";
    // 供求信息的 数据
    public static String diQu_shi_url = rootUrl + "third";
    // 供求信息的 地区数据
    public static String diQu_qu_url = rootUrl + "fourth";
    // 微信登陆
    public static String WXLoginUrl = rootUrl + "wxlogin";
    // 微信注册
    public static String WXZhuCeUrl = rootUrl + "registwx";

    // 绑定微信
    public static String bangDingWeiXinUrl = rootUrl + "wxbd";
    // 解除绑定微信
    public static String jieChuWXUrl = rootUrl + "wxjb";
    // 电子汇值详情     dzhjxqxx
    public static String dianZiHuiZhiXiangQingUrl = rootUrl + "dzhjxqxx";
    // 视好详情
    public static String shiHaoXaingXiangQingUrl = rootUrl + "infoneedshxq";
    // 退出登录
    public static String tuiChuDengLuUrl = rootUrl + "tuichu";
    // 系统通知查看
    public static String xiTongTOngZhiChanKanUrl = rootUrl + "chakan";
    // 消息提示
    public static String xiaoXiTiShiUrl = rootUrl + "myxioaxitype";
    // 申请代理
    public static String shengQingDaiLiUrl = rootUrl + "yqhyxxms";
    //入驻协议
    public static String ruZhuXieYi = rootUrl + "xieyixx";
    // 卡宝和用户币大于 需求币的值 在找需求里 点击查看详情之后点试好的界面
    public static String kaBaoAndUBi = rootUrl + "shihaobc";
    // 名片上传图标
    public static String mingPianUploadIconUrl = rootUrl + "mpimg";
    // 名片信息
    public static String mingPianXinXiUrl = rootUrl + "mpxx";
    // 企业替换名片
    public static String qyMingPianXinXiUrl = rootUrl + "qympxx";
    // 名片设置删除
    public static String mpszscUrl = rootUrl + "mpszsc";
    //名片设置第一页面
    public static String mingPianSetPage_1_Url = rootUrl + "mpsc";
    //企业第一页
    public static String mingPianSetPage_2_Url = rootUrl + "qyxiugai2";
    //名片设置商店名
    public static String mingPianSetStoreNameUrl = rootUrl + "xgstorename";
    //名片获取验证码
    public static String mingPianGetYanZhengMaUrl = rootUrl + "xgdpyzm";
    //名片修改店铺手机号
    public static String mingPianXiuGaoPhoneNumUrl = rootUrl + "xgstorehone";
    //名片修改店铺详细地址
    public static String mingPianXiuGaiJuZhuDiUrl = rootUrl + "xgstoreaddress";
    //名片修改详细地址
    public static String mingPianXiuGaiJieDaoUrl = rootUrl + "xgxxaddress";
    //名片修改从事于 开设时间
    public static String mingPianXiuGaiCongShiYuUrl = rootUrl + "xgstorecsy";
    //开店支付 名片微信开店支付
    public static String kaiDianZhiFuUrl = rootUrl + "wxgoumaikaidian";
    // 我的名片
    public static String woDeMingPianUrl = rootUrl + "mycard";
    // 名片设置梦第一页面
    public static String mingPianSetUrl = rootUrl + "mpsc";
    // 获取名片名字部分
    public static String getRenDianPuSetUrl = rootUrl + "mpsc2";
    // 企业名片设置前三个页面
    public static String qiYeMingPianSetUrl = rootUrl + "qyxiugai";
    //自动催示
    public static String xuQiuXiangQingFaSongMessageUrl = rootUrl + "messageadds";
    // 邀请好友message
    public static String yaoQingHaoYouMessageUrl = rootUrl + "yqhysy";
    //平台认证
    public static String youLianRenZhengUrl = rootUrl + "ylrz";
    //首页 快宝数据获取
    public static String kuaiBaoListUrl = rootUrl + "kbsjlist";
    //快宝详情
    public static String kuaiBaoXiangQingUrl = rootUrl + "xcontent";
    //企业分类 分类列表
    public static String QiYeFuWuListUrl = rootUrl + "qylist";
    //个人分类 分类列表
    public static String geRenFuWuListUrl = rootUrl + "grlist";
    //执照认证
    public static String zhiZhaoRenZhengUrl = rootUrl + "zjrz";
    //企业信息修改
    public static String qiYeXinYi_1_url = rootUrl + "qyxiugai";
    // 企业店铺开店
    public static String qiYeDianPuKaiDianUrl = rootUrl + "gsxxzc";
    //企业信息填写
    public static String qiYeZiZhiZiLiaoUrl = rootUrl + "zzrzxx";
    //企业信息填写企业资料
    public static String qiYeZiLiaoUrl = rootUrl + "scshxx";
    //菜单跳转中间页 二级分类的点击之后的菜单出来+展示的类型
    public static String bannerMessageUrl = rootUrl + "fdartle";
    // 置顶 序列
    public static String zhiDingUrl = rootUrl + "sxzd";
    // 申请合作
    public static String shengQingHeZuo = rootUrl + "yxdllist";
    //合作审核
    public static String shengQingHeZuoUploadUrl = rootUrl + "ylzshzupload";
    //平台认证状态
    public static String youLianRenZhengZhuangTaiUrl = rootUrl + "ylrzxx";
    // 修改服务
    public static String xiuGaiFuWuUrl = rootUrl + "infofuedit";
    // 修改服务提交
    public static String xiuGaiFuWuUploadUrl = rootUrl + "infofuwuedit";
    // 首页需求页面里的内容
    public static String xuQiuAllCotenUrl = rootUrl + "sdlist";
    // 首页需求页面里的内容2
    public static String xuQiuAllCotenUrl2 = rootUrl + "sdlist2";
    // 补录邀请人
    public static String buLuYaoQingRenUrl = rootUrl + "blregernum";
    //开宝支付宝url
    public static String zhiFuBaoChongUrl = rootUrl + "zfbczsq";
    // 提现
    public static String tiXianUrl = rootUrl + "ktxje";
    // 删除电子汇值
    public static String shanChuDianZiHuiZhiUrl = rootUrl + "dzhzsc";
    // 信用和发利
    public static String xingYongHuFuLiUrl = rootUrl + "xsjl";
    // 补录推荐人验证码
    public static String buLuTuiJianRenYanZhengMaUrl = rootUrl + "yqyzm";
    // 邀请好友U币支付
    public static String yaoQingHaoYouUbZhiFuUrl = rootUrl + "ubdlr";
    // 协议相关信息
    public static String xieYiLieBiaoUrl = rootUrl + "gywmlist";
    // 我的二维码
    public static String woDeWeWiMaUrl = rootUrl + "myqrcode";
    // 首页分类 里面的局体分类
    public static String yiJiJuTiFengLeiUrl = rootUrl + "fwylxg";
    // 店铺资质资料
    public static String ziZhiZhiLiaoUrl = rootUrl + "dpzzxx";
    // 是否提醒（振动）
    public static String zhengDongUrl = rootUrl + "sftx";
    // 推广员微信支付
    public static String tuiGuanYuanPayUrl = rootUrl + "weChatPromoters";
    // 展业人员  是否首次
    public static String isFristZhanYeRenUrl = root + "/storeApi/verification";
    // 添加展业人员
    public static String tianJiaZhanYeRenYuanUrl = root + "/storeApi/addStoreAdmin";
    // 展业人员列表
    public static String zhanYeRenYuanListUrl = root + "/storeApi/getStoreAdminList";
    // 购买展业人员
    public static String gouMaiZhanYeRenYuan = root + "/storeApi/purchase";
    // 是否绑定展业人员
    public static String isBangDingZYRYUrl = root + "/storeApi/isBinding";
    // 到期提醒
    public static String daoQiTiXiangUrl = root + "/storeApi/appLoading";
    //积分商品url
    public static String jiFenDuiHuanUrl = root + "/goodApi/findLoveGoodList";
    // 优品 具体商品分类
    public static String shangPingXiangQing = root + "/goodApi/getGoodDataById";
    //提交订单
    public static String tiJiaoDingDangUrl = root + "/goodApi/saveorder";
    /**
     * This field belongs to the "/goodApi/" group, which is built on root rather than rootUrl. Its
     * path therefore carries its own leading slash and has no "/mobile/" segment.
     */
    public static String zhiFuDingJiFengShangPing = root + "/goodApi/myAppzf";
    // 我的兑换
    public static String woDeDuiHuanUrl = root + "/goodApi/myorders";
    //招聘发布
    public static String zhaoPingUrl = root + "/app/addRecruit";
    //招聘 分类url
    public static String zhaoPingFenLeiXiangQing = root + "/app/recruit";
    // 点击招聘 具体的分类列表 是否提交过简历
    public static String shengQingZhiWei = root + "/app/apply";
    // 申请人列表
    public static String shengQingRenListZhiWei = root + "/app/applyList";
    //招聘详情 我要投递 判断 新增会员
    public static String zhaoPingPanDuanUrl = root + "/app/isAllow";
    //招聘 头标题
    public static String zhaoPingXiangQingUrl = root + "/app/recruitDetail";
    //招聘 头标题 查询 浏览量
    public static String zhaoPingXiangQingLLLUrl = root + "/app/pageView";
    // 邀请好友U币支付 新的接口--招聘邀请好友
    public static String yaoQingHaoYouBastUrl = root + "/app/reward";

    /**
     * Starting here, the addresses use root plus "/NewContrnoller/" followed by a name. They
     * therefore sit beside the "/mobile/" endpoints instead of under them. The segment is spelled
     * exactly as the server path expects, and changing it here changes every request built from
     * these fields.
     */
    public static String user_info_url = root + "/NewContrnoller/wode";
    /**
     * This shares its last segment prefix, "gerenhongbao", with the address two lines below. That
     * one adds "ling", so the two fields reach different paths.
     */
    public static String geRenHongBaoUBPay = root + "/NewContrnoller/gerenhongbao";
    /**
     * This field's path differs from the one above, even though both names start the same way.
     */
    public static String geRenHongBaoWXAilPay = root + "/NewContrnoller/wxzfbhongbao";
    /**
     * This is one of several home-screen addresses. The rootUrl-based recommendation fields above
     * point under "/mobile/", while this one points under "/NewContrnoller/".
     */
    public static String homeTuiJianUrl = root + "/NewContrnoller/index";
    /**
     * This is an ordinary member of the "/NewContrnoller/" group, built from root like its
     * neighbours.
     */
    public static String shangJiaJiFuWuXinXiUrl = root + "/NewContrnoller/otherlookstor";
    /**
     * This path ends in "gerenlinghongbao", which sets it apart from geRenHongBaoUBPay.
     */
    public static String geRenHongBaoXiangXiangQingUrl = root + "/NewContrnoller/gerenlinghongbao";
    /**
     * This is another "/NewContrnoller/" address; its path is fixed at class initialization.
     */
    public static String taRenChaKanXuQiuZhuYeUrl = root + "/NewContrnoller/tarenchakanxuqiu";
    /**
     * This is another root-based address in the same group.
     */
    public static String pingTaiRenZhengUrl = root + "/NewContrnoller/smrz";
    /**
     * This is another root-based address in the same group.
     */
    public static String hongBaoXianZHiUrl = root + "/NewContrnoller/redpackset";
    /**
     * The four purchase fields come in pairs that differ only by a trailing "1" on the path.
     * Fields without the _ub suffix end in "...buy1", and those with it end in "...buy". Swapping
     * the suffixes would send a request to the other endpoint.
     */
    public static String gouMaiFaFangHongBaoUrl = root + "/NewContrnoller/redpackshopbuy1";
    /**
     * This pairs with the line above. The _ub field ends in "redpackshopbuy", with no "1".
     */
    public static String gouMaiFaFangHongBaoUrl_ub = root + "/NewContrnoller/redpackshopbuy";
    /**
     * The same rule holds for this pair. The _ub field ends in "redpackinfobuy", and the field
     * below ends in "redpackinfobuy1".
     */
    public static String gouMaiFaFangHongBao_geRenUrl_ub = root + "/NewContrnoller/redpackinfobuy";
    /**
     * This is the "1" variant of the pair above.
     */
    public static String gouMaiFaFangHongBao_geRenUrl = root + "/NewContrnoller/redpackinfobuy1";
    /**
     * The store list uses "promstorelist" and the service list two lines below uses
     * "prominfolist". They are separate addresses.
     */
    public static String dianPuHongBaoLieBiaoUrl = root + "/NewContrnoller/promstorelist";
    /**
     * This is a root-based address in the same group.
     */
    public static String lingQuHongBaoUrl = root + "/NewContrnoller/redpackget";
    /**
     * This pairs with dianPuHongBaoLieBiaoUrl two lines above; only the path suffix differs.
     */
    public static String fuWuHongBaoLieBiaoUrl = root + "/NewContrnoller/prominfolist";
    /**
     * The field name ends in "Rul" and is used as spelled. Callers must reference it by exactly
     * that name.
     */
    public static String lingQuHongBaoZhanShiRul = root + "/NewContrnoller/redpacketnews";
    /**
     * This path, "needandhongbao", and the next one, "hongbaoandneed", list the same words in
     * opposite order and reach different endpoints.
     */
    public static String geRenDongTaiXuQiuAndHongBaoUrl = root + "/NewContrnoller/needandhongbao";
    /**
     * This is the reversed-word counterpart of the line above.
     */
    public static String geRenDongTaiZiJiUrl = root + "/NewContrnoller/hongbaoandneed";
    /**
     * This is another field whose name ends in "Rul". It is referenced by that exact spelling.
     */
    public static String homeKuaiXunRul = root + "/NewContrnoller/kuaibao";
    /**
     * This is a root-based address in the same group.
     */
    public static String woDeTuiGuangUrl = root + "/NewContrnoller/redpacketbuylist";
    /**
     * This is a root-based address in the same group.
     */
    public static String tuiGuangXiangQingUrl = root + "/NewContrnoller/hongbaoxiangqing";
    /**
     * This is a root-based address in the same group.
     */
    public static String lingQuRenListUrl = root + "/NewContrnoller/lingqulist";
    /**
     * This is a root-based address in the same group.
     */
    public static String user_liShiJiLuUrl = root + "/NewContrnoller/mybuyinfolist";
    /**
     * This is a root-based address in the same group.
     */
    public static String fuWuJiLuUrl = root + "/NewContrnoller/mylookinfofw";
    /**
     * Unlike its neighbours, this field is built from rootUrl. It resolves to root followed by
     * "/mobile/fankui" instead of a "/NewContrnoller/" path. Writing root + "fankui" would drop
     * the separator and give root immediately followed by "fankui".
     */
    public static String fanKuiUrl =rootUrl +  "fankui";
    /**
     * This path is used exactly as written.
     */
    public static String xuQiuChengJiaoUrl = root + "/NewContrnoller/chengjiaojili";
    /**
     * This is a root-based address in the same group.
     */
    public static String touSuUrl = root + "/NewContrnoller/tousufuwu";
    /**
     * This is a root-based address in the same group.
     */
    public static String fuWuChaKanUrl = root + "/NewContrnoller/dianpuzhanshi";
    /**
     * This is a root-based address in the same group.
     */
    public static String bangDingQiYeUrl = root + "/NewContrnoller/bangdingliebiao";
    /**
     * The path text "kaobaoleixinng" is sent as written. The server matches it character for
     * character, so it must not be changed on its own.
     */
    public static String kaBaoShengYuUrl = root + "/NewContrnoller/kaobaoleixinng";
    /**
     * This resolves to root plus "/NewContrnoller/chanKanXuQiuShanChu". Its path keeps the mixed
     * case of the name.
     */
    public static String chanKanXuQiuShanChuUrl =root + "/NewContrnoller/chanKanXuQiuShanChu";
    /**
     * This pairs with the line above; only the middle word of the path differs.
     */
    public static String chanKanFuWuShanChuUrl = root + "/NewContrnoller/chanKanFuWuShanChu";
    /**
     * This is a root-based address in the same group.
     */
    public static String newShouCangFuWuUrl = root + "/NewContrnoller/myshoucanginfofw";
    /**
     * This shares its last segment, "lookList", with liShiJiLuUrl. That field is built from
     * rootUrl and reaches root plus "/mobile/lookList", while this one reaches root plus
     * "/NewContrnoller/lookList", so the two are not interchangeable.
     */
    public static String newShouCangXuQiuUrl = root + "/NewContrnoller/lookList";
    /**
     * This and the next line differ only in the middle word of the path, FuWu versus XuQiu.
     */
    public static String newShanChugFuWuUrl = root + "/NewContrnoller/shoucangFuWuShanChu";
    /**
     * This is the second half of the pair above.
     */
    public static String newShanChugXuQiuUrl = root + "/NewContrnoller/shoucangXuQiuShanChu";
    /**
     * This is a root-based address in the same group.
     */
    public static String shanChuDaiChenJiaoUrl = root + "/NewContrnoller/mybuyinfodel";
    /**
     * This is a root-based address in the same group.
     */
    public static String jianCeYuHuUrl = root + "/NewContrnoller/authuser";
    /**
     * This is a root-based address in the same group.
     */
    public static String hongBaoMingXiUrl = root + "/NewContrnoller/userinlist";
    /**
     * This is a root-based address in the same group.
     */
    public static String geRenXinXiBgImgUrl = root + "/NewContrnoller/grzltu";
    /**
     * This is a root-based address in the same group.
     */
    public static String qiuZhiListUrl = root + "/NewContrnoller/yxzwhx";
    /**
     * This is a root-based address in the same group.
     */
    public static String homeHongBaoXuQiuUrl = root + "/NewContrnoller/hongbaoxuqiu";
    /**
     * This path, "fafangjilu", and the next one, "fajilu", are distinct endpoints despite the
     * similar names.
     */
    public static String hongBaoFaFangLingQuJiLuUrl = root + "/NewContrnoller/fafangjilu";
    /**
     * This is the shorter counterpart of the line above.
     */
    public static String hongBaoJiLuXiangQingUrl = root + "/NewContrnoller/fajilu";
    /**
     * This is a root-based address in the same group.
     */
    public static String xuQiuQuRenJiaoYiUrl = root + "/NewContrnoller/chengjiaoweixinzfb";
    /**
     * The path ends in "redbuynews1". Its trailing "1" is part of the endpoint name.
     */
    public static String mapHongBaoTiShiUrl = root + "/NewContrnoller/redbuynews1";
    /**
     * This and the next line differ only in the word before "hongbao".
     */
    public static String deleFaHongBaoUrl = root + "/NewContrnoller/deletefahongbao";
    /**
     * This is the second half of the pair above.
     */
    public static String deleShouHongBaoUrl = root + "/NewContrnoller/deleteshouhongbao";
    /**
     * From here the fields return to rootUrl. Their names are appended without a leading slash and
     * land under "/mobile/".
     */
    public static String  geRenHongBaoShouCang  =rootUrl + "packByShoucang";
    /**
     * This resolves to root followed by "/mobile/storename".
     */
    public static String  chengShiZhiChuangGongSiNameUrl = rootUrl + "storename";
    /**
     * This resolves to root followed by "/mobile/chengZhu", keeping the capital Z.
     */
    public static String shiFouYouChengZhuUrl = rootUrl + "chengZhu";

    // 我的红包券
    public static String woDeHongBaoQuan = rootUrl + "hongBaoQuanList";
    // 城市之窗列表
    public static String chengShiZhiChuangLieBiaoUrl = rootUrl + "chengShiZhiChuang";
    // 城市之窗申请上传
    public static String shangChuanChengShiZhiChuangData = rootUrl + "cityWindowShenQing";
    // 首页 一级 需求标签
    public static String homeYiJiBiaoQianUrl = rootUrl + "shouYeYiJiXQ";
    // 首页 二级 需求标签
    public static String homeErJiBiaoQianUrl = rootUrl + "shouYeErJiXQ";
    // 首页 三级 需求标签
    public static String homeSanJiBiaoQianUrl = rootUrl + "shouYeSanJiXQ";
    // 需求地址列表
    public static String xuQiuDiZhiUrl = rootUrl + "userAddressList";
    // 需求地址删除
    public static String xuQiuShanChuDiZhiUrl = rootUrl + "deleteUserAddress";
    // 地址上传
    public static String diZhiShangChuanUrl = rootUrl + "addUserAddress";
    // 发需求 二级列表
    public static String zuiXinXuQiuCaiCanUrl = rootUrl + "faXuQiuErJiLieBiao";
    // 首页 我的需求列表
    public static String homeWoDeXuQiuLieBiaoUrl = rootUrl + "myNeed";
    // 是否开店
    public static String shiFouKaiDianUrl = rootUrl + "isNotKaiDian";
    // 我的店铺数据
    public static String zhaoXuQuDianPuData = rootUrl + "myStore";
    // 修改展业信息
    public static String xiuGaiZhanYeXinXiUrl = rootUrl + "userCardUpdate";
    // 展业资质上传
    public static String zhanYeZiZhiUrl = rootUrl + "userCardImg";
    // 展业资质回显
    public static String zhiZhiHuiXianUrl = rootUrl + "userCardImgLook";
    // 搜索记录
    public static String souSuoJiLuUrl = rootUrl + "mysousuo";
    // 搜索服务
    public static String souSuFuWuUrl = rootUrl + "myfuwusousuo";
    // 删除搜索记录
    public static String shanChuSouSuoJiLu = rootUrl + "deletesousuo";
    // 需求详情 自己查看
    public static String xuQiuXiangQingZiJiKanZuiHouUrl = rootUrl + "myinfoneedXq1";
    // 服务点赞
    public static String fuWuDianZanUrl = rootUrl + "dianZan";
    // 服务留言
    public static String fuWuLiuYanUrl = rootUrl + "liuYan";
    // 服务留言列表
    public static String fuWuLiuYanLieBiaoUrl = rootUrl + "liuYanList";

    /**
     * These four fields are built from rootUrl. Each resolves to root followed by "/mobile/" and
     * the short name.
     */
    public static String faXianFuWuListUrl = rootUrl + "fxliebiao";
    /**
     * This resolves to root followed by "/mobile/czlist".
     */
    public static String uBiChongZhiUrl = rootUrl + "czlist";
    /**
     * This resolves to root followed by "/mobile/wxcz".
     */
    public static String weiXinChongZhiUrl = rootUrl + "wxcz";
    /**
     * This resolves to root followed by "/mobile/czhd".
     */
    public static String chongZhiHuiDiaoUrl = rootUrl + "czhd";
    // 首页老版本 我的 发布管理列表
    public static String faBuGuanLiLisUrl = rootUrl + "fbgllist";
    // 首页需求和服务撤回
    public static String cheHuiUrl = rootUrl + "chehui";
    // 点击我的中心 点击卡宝
    public static String gouMaiKaBaoLieBiao = rootUrl + "gkliebiao";


    //点击店铺中的分析
    public static String dianPuTuiGuangGouMaiListUrl = rootUrl + "sptglist";
    // 点击推广点击微信购买推广
    public static String dianPuTuiGuanWXPayUrl = rootUrl + "spjfwxzf";
    // 点击推广点击支付宝
    public static String dianPuTuiGuanZFBPayUrl = rootUrl + "zfbdptg";
    //店铺推广 付款后的回调
    public static String dianPuTuiGuanPayHuiDiaoUrl = rootUrl + "dptgjfhz";
    // 店铺推广点击用户币
    public static String dianPuTuiGuanUBPayUrl = rootUrl + "ubitg";
    //我的店铺店铺资料
    public static String woDeDianPuDianPuZiLiaoUrl = rootUrl + "storeXx";
    // 我的店铺店铺资料 修改
    public static String diaPuXiuGaiZiLiaoUrl = rootUrl + "storeXg";
    // 我收到的简历列表
    public static String woShouDaoJianLiLieBiaoUrl = root + "/app/receiveResume";
    // 投递历史
    public static String touDiLiShiUrl = root + "/app/applyHistory";
    // 我的简历列表
    public static String xiaZaiJianLieBiaoUrl = root + "/app/mypmJobWanted";
    //卡包支付宝支付
    public static String qz_gk_zfb_Url = root + "/app/zfbBuyCardBag";
    //下载简历
    public static String xiaZaiJianLiUrl = root + "/app/yzCardBag";
    // 求职卡包列表
    public static String qiuZhiKaoBaoLiUrl = root + "/app/cardBag";
    //卡包用户币支付  用户币扣除 根据卡条数 存取卡包剩余数
    public static String qz_gk_ub_Url = root + "/app/ubBuyCardBag";
    //卡包微信支付  购买卡
    public static String qz_gk_wx_Url = root + "/app/WxBuyCardBag";
    //我的简历
    public static String qz_my_card_Url = root + "/app/myRecordCard";

    //购买发布次数
    public static String gouMaiJianFaBuCiSHuUrl = rootUrl + "buyBars";

    //我的产品线
    public static String woDeChanPingXianUrl = rootUrl + "mymark";

    /**
     * These three fields return to root plus "/app/". Their paths start with a slash and skip the
     * "/mobile/" segment.
     */
    public static String shangChuangJianLiUrl = root + "/app/resumeFile";
    /**
     * This field and the next one have nearly identical names but reach different paths,
     * "/app/jobDetail" here and "/app/resumeDetail" below.
     */
    public static String jianLiXiangQing = root + "/app/jobDetail";
    /**
     * The "_url" suffix is the only difference in name from the field above. The path differs
     * completely, so the two must not be swapped.
     */
    public static String jianLiXiangQing_url = root + "/app/resumeDetail";

    // 我的招聘 审核简历列表
    public static String woDeZhaoPingUrl = root + "/app/recruitList";
    // 我的招聘 审核简历列表  报错   保存的 所有的发布的 招聘小标题
    public static String renCaiShiChuangUrl = root + "/app/pmJobWanted";
    // 技术问题 咨询详情
    public static String zuiXinZiXunUrl = root + "/app/consultDetail";
    // 创建简历
    public static String chuangJianJianLiUrl = root + "/app/establish";
    // 全局  简历信息
    public static String jianJianLiMessageUrl = root + "/app/queryResume";
    // 找雇主 分类列表
    public static String quanZhiLeiBieUrl = root + "/app/fullTime";
    // 兼职类别
    public static String jianZhiLeiBieUrl = root + "/app/fxflyb";
    // 求职招聘
    public static String qiuZhiZhaoPingUrl = root + "/app/jobHunting";


    //我要发布
    public static String faBuZhiWeiUrl = root + "/app/addRecruit";
    //我要求职
    public static String woYaoQiuZhiUrl = root + "/app/addPmJobWanted";
    //筛选地址 找读党 分类列表
    public static String yiXiangZhiWeiUrl = root + "/app/occupationList";
    //线上线下服务（会场列表）
    public static String huiChangLieBiaoUrl = root + "/app/meetinglist";
    // 点击会场预定现场信息
    public static String yuDingHuiChangUrl = root + "/app/meetingPlace";
    // 点击招聘里的 四个行业
    public static String hangYeZhanHuiListUrl = root + "/app/exhibition";
    // 点击会展跳转模块
    public static String zhanHuiXiangQingUrl = root + "/app/meetingDetail";
    // 线上线下服务   会展报名
    public static String baoMingUrl = root + "/app/addCompanyEnroll";
    // 发布会议展会
    public static String faBuHuiYiZhanHuiUrl = root + "/app/releaseMeeting";
    // 所属行业
    public static String suoShuHangYeUrl = root + "/app/releaseList";
    // 会议展会列表
    public static String huiYiZhanHuiListUrl = root + "/app/exhibitionList";
}
