/*
 * Collects the endpoint URLs as string constants, each made by appending a path to one of two
 * roots: serverHead for index.php API routes, head for HTML pages. Interface fields are implicitly
 * public static final, so each is a compile-time constant read without an instance.
 */
package com.zalviren.speedandroid.net;

public interface Apis {

     String head = "https://m.mall.example/";
     /**接口服务器*/
     String serverHead = "https://www.mall.example";
    /**
     * Each of these nine constants is serverHead itself, with no path appended.
     */
    String ali_pay  = serverHead;
    String wechat_pay  = serverHead;
    String uploadVideo = serverHead;
    String weChatLogin = serverHead;
    String weiBoLogin = serverHead;
    String qqLogin = serverHead;
    String captchaLogin = serverHead;
    String checkMobileCode = serverHead;
    String forgetPassword = serverHead;
    /**
     * The only route here under /index.php/business/, while the routes below sit under Home or
     * home.
     */
    String uploadImage = serverHead+"/index.php/business/Index/uploadPic";
    /**
     * Built on head rather than serverHead, so it names an .html page on the m. host, not an
     * index.php route.
     */
    String buyShow=head+"buyShow.html";
    String feedback_add = serverHead+"?";
    String update_phone = serverHead+"?";
    //手机 app 登陆
    String login = serverHead+"/index.php/Home/App/login";

    //发送手机验证码
    String getMobileCode = serverHead+"/index.php/Home/App/sendValidateCode";

    //注册用户
     String register = serverHead+"/index.php/Home/App/regUser";

    //获取用户信息
    String userInfo = serverHead+"/index.php/Home/User/userInfo";


    //通过“人民币”赚取“余额” 充值
     String gold = serverHead+"/index.php/home/Play/gold";


    //充值
     String app_pay = serverHead+"/index.php/home/Index/app_pay";


    //注册新用户领取活动奖励
    String getNewFiveReward = serverHead+"/index.php/Home/User/getNewFiveReward";

    //获取客户首页的一个数据
     String getBannerAndUser = serverHead+"/index.php/Home/Index/getBannerAndUser";

    //首页商品接口  Index/getMobileIndexGoods
     String getMobileIndexGoods = serverHead+"/index.php/Home/Index/getMobileIndexGoods";

    /**分类商品管理 */
     String getGoodsClass = serverHead+"/index.php/Home/Goods/getGoodsClass";
    //商品列表
     String goodsList = serverHead+"/index.php/Home/Goods/goodsList";


    /**个人购买记录*/
     String personal = serverHead+"/index.php/home/User/personal";
    /**会员信息*/

    String memberDataInfo =  serverHead+"/index.php/home/User/getUser";
    //修改用户资料
     String editMemberDataInfo = serverHead+"/index.php/Home/User/saveInfo";
}
