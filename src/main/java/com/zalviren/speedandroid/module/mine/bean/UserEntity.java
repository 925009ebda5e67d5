/*
 * Holds one user record as a tree of plain holder objects. The top-level type groups nested
 * sections, a spokesman int and an untyped list, and each section is a flat set of private fields
 * with one getter and one setter per field. No method computes, validates or converts anything:
 * each getter returns the stored field and each setter overwrites it, so values come out exactly
 * as they were put in. Unset int fields read as 0 and unset object fields read as null, so callers
 * must null-check a section before reading inside it.
 */
package com.zalviren.speedandroid.module.mine.bean;

import java.util.List;

/**
 * Root of the tree; a freshly constructed instance has every section null and spokesman 0 until
 * its setters are called.
 */
public class UserEntity {

    /**
     * Null until set, so getUser().getNickname() on a fresh instance throws NullPointerException;
     * check the section first.
     */
    private UserBean user;
    private MoneyBean money;
    private GoldBean gold;
    private TaskArrBean task_arr;
    private WinningBean winning;
    private InvitingNumArrBean inviting_num_arr;
    /**
     * A separate value from UserBean's own spokesman field, and setting one never changes the
     * other.
     */
    private int spokesman;
    private InvitingMoneyArrBean inviting_money_arr;
    /**
     * Wildcard list: elements can be read only as Object, and nothing but null can be added
     * through this type, so callers must cast elements to a type the code here does not fix.
     */
    private List<?> inviting_live;

    /**
     * Returns the held reference itself, so changes made through the returned UserBean are visible
     * through this entity as well.
     */
    public UserBean getUser() {
        return user;
    }

    /**
     * Stores the reference without copying it; later edits to the passed object show up here, and
     * passing null clears the section.
     */
    public void setUser(UserBean user) {
        this.user = user;
    }

    public MoneyBean getMoney() {
        return money;
    }

    public void setMoney(MoneyBean money) {
        this.money = money;
    }

    public GoldBean getGold() {
        return gold;
    }

    public void setGold(GoldBean gold) {
        this.gold = gold;
    }

    /**
     * Accessor names keep the field's underscores exactly, so getTask_arr pairs with task_arr;
     * renaming either side breaks that pairing for any code matching names.
     */
    public TaskArrBean getTask_arr() {
        return task_arr;
    }

    public void setTask_arr(TaskArrBean task_arr) {
        this.task_arr = task_arr;
    }

    public WinningBean getWinning() {
        return winning;
    }

    public void setWinning(WinningBean winning) {
        this.winning = winning;
    }

    public InvitingNumArrBean getInviting_num_arr() {
        return inviting_num_arr;
    }

    public void setInviting_num_arr(InvitingNumArrBean inviting_num_arr) {
        this.inviting_num_arr = inviting_num_arr;
    }

    /**
     * Returns 0 both when the value was set to 0 and when it was never set, and the two cases
     * cannot be told apart from here.
     */
    public int getSpokesman() {
        return spokesman;
    }

    public void setSpokesman(int spokesman) {
        this.spokesman = spokesman;
    }

    public InvitingMoneyArrBean getInviting_money_arr() {
        return inviting_money_arr;
    }

    public void setInviting_money_arr(InvitingMoneyArrBean inviting_money_arr) {
        this.inviting_money_arr = inviting_money_arr;
    }

    /**
     * Returns the stored list itself, not a copy, so it may be null or shared with whoever set it.
     */
    public List<?> getInviting_live() {
        return inviting_live;
    }

    public void setInviting_live(List<?> inviting_live) {
        this.inviting_live = inviting_live;
    }

    /**
     * Static nested type, so it can be created on its own with new UserEntity.UserBean() and
     * carries no link to any outer UserEntity.
     */
    public static class UserBean {

        /**
         * An absent id reads as 0 through getUser_id(), the same as an explicit 0.
         */
        private int user_id;
        private String head_pic;
        private String nickname;
        private int level;
        private String real_rank;
        private String content_rank;
        private String pic_rank;
        /**
         * Held as text, so leading zeros and any separators survive exactly as given, unlike the
         * int fields around it.
         */
        private String mobile;
        /**
         * Independent of GoldBean.gold and of the top-level gold section; nothing here keeps them
         * equal.
         */
        private int gold;
        private int spokesman;
        /**
         * Field name starts with a capital letter while its accessors are getShokey_time and
         * setShokey_time, so reflection sees the name Shokey_time, not shokey_time.
         */
        private int Shokey_time;
        /**
         * Flag-like values are ints rather than booleans; no range is enforced, so any int is
         * accepted and the reader decides what nonzero means.
         */
        private int is_bind_bank_card;
        private int is_set_paypwd;
        private int comprehensive;
        /**
         * A String identifier stored independently of the int user_id; setting one leaves the
         * other untouched.
         */
        private String user_sn;
        /**
         * Of the inner, non-static type Show, so every Show instance belongs to some UserBean
         * instance.
         */
        private Show show;

        public String getUser_sn() {
            return user_sn;
        }

        public void setUser_sn(String user_sn) {
            this.user_sn = user_sn;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getReal_rank() {
            return real_rank;
        }

        public void setReal_rank(String real_rank) {
            this.real_rank = real_rank;
        }

        public String getContent_rank() {
            return content_rank;
        }

        public void setContent_rank(String content_rank) {
            this.content_rank = content_rank;
        }

        public String getPic_rank() {
            return pic_rank;
        }

        public void setPic_rank(String pic_rank) {
            this.pic_rank = pic_rank;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getGold() {
            return gold;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }

        public int getSpokesman() {
            return spokesman;
        }

        public void setSpokesman(int spokesman) {
            this.spokesman = spokesman;
        }

        public int getShokey_time() {
            return Shokey_time;
        }

        /**
         * The parameter shares the field's capitalised name and shadows it, so this.Shokey_time is
         * needed to reach the field; dropping "this." would assign the parameter to itself.
         */
        public void setShokey_time(int Shokey_time) {
            this.Shokey_time = Shokey_time;
        }

        public int getIs_bind_bank_card() {
            return is_bind_bank_card;
        }

        public void setIs_bind_bank_card(int is_bind_bank_card) {
            this.is_bind_bank_card = is_bind_bank_card;
        }

        public int getIs_set_paypwd() {
            return is_set_paypwd;
        }

        public void setIs_set_paypwd(int is_set_paypwd) {
            this.is_set_paypwd = is_set_paypwd;
        }

        public int getComprehensive() {
            return comprehensive;
        }

        public void setComprehensive(int comprehensive) {
            this.comprehensive = comprehensive;
        }

        public Show getShow() {
            return show;
        }

        public void setShow(Show show) {
            this.show = show;
        }

        /**
         * Inner, non-static class: outside UserBean it must be built as someUserBean.new Show(),
         * and each instance holds a hidden reference to the UserBean that created it. Its
         * constructor therefore takes that enclosing instance as an implicit argument, so code
         * that expects a plain no-argument constructor will not find one.
         */
        public class Show {

            /**
             * Each show counter is an int defaulting to 0, with no check that it is non-negative.
             */
            private int model_show;
            private int handsome_show;
            private int children_show;
            private int quinquagenarian_show;
            private int excellent_evaluate;
            private int excellent_buyer_show;

            /**
             * Declared apart from the others, but it behaves like them; field order does not
             * affect any accessor.
             */
            private int mother_infant_show;

            public int getModel_show() {
                return model_show;
            }

            public void setModel_show(int model_show) {
                this.model_show = model_show;
            }

            public int getHandsome_show() {
                return handsome_show;
            }

            public void setHandsome_show(int handsome_show) {
                this.handsome_show = handsome_show;
            }

            public int getChildren_show() {
                return children_show;
            }

            public void setChildren_show(int children_show) {
                this.children_show = children_show;
            }

            public int getMother_infant_show() {
                return mother_infant_show;
            }

            public void setMother_infant_show(int mother_infant_show) {
                this.mother_infant_show = mother_infant_show;
            }

            public int getQuinquagenarian_show() {
                return quinquagenarian_show;
            }

            public void setQuinquagenarian_show(int quinquagenarian_show) {
                this.quinquagenarian_show = quinquagenarian_show;
            }

            public int getExcellent_evaluate() {
                return excellent_evaluate;
            }

            public void setExcellent_evaluate(int excellent_evaluate) {
                this.excellent_evaluate = excellent_evaluate;
            }

            public int getExcellent_buyer_show() {
                return excellent_buyer_show;
            }

            public void setExcellent_buyer_show(int excellent_buyer_show) {
                this.excellent_buyer_show = excellent_buyer_show;
            }
        }
    }

    /**
     * Amounts are Strings, not numbers, so arithmetic needs parsing first. A null or non-numeric
     * value must be handled by the caller, because the text is kept exactly as set.
     */
    public static class MoneyBean {

        private String advance_principal; //报销额
        /**
         * Also text, so comparing this amount with advance_principal as Strings orders them
         * character by character, not by value: "9" sorts after "10".
         */
        private String wait_return_principal;
        private String frozen_principal;
        /**
         * Nothing here derives this from the three principal fields above, so it may disagree with
         * any sum a caller computes from them.
         */
        private String can_withdrawal_num;

        public String getAdvance_principal() {
            return advance_principal;
        }

        public void setAdvance_principal(String advance_principal) {
            this.advance_principal = advance_principal;
        }

        public String getWait_return_principal() {
            return wait_return_principal;
        }

        public void setWait_return_principal(String wait_return_principal) {
            this.wait_return_principal = wait_return_principal;
        }

        public String getFrozen_principal() {
            return frozen_principal;
        }

        public void setFrozen_principal(String frozen_principal) {
            this.frozen_principal = frozen_principal;
        }

        public String getCan_withdrawal_num() {
            return can_withdrawal_num;
        }

        public void setCan_withdrawal_num(String can_withdrawal_num) {
            this.can_withdrawal_num = can_withdrawal_num;
        }
    }

    /**
     * Two whole-number counters; GoldBean.gold and UserBean.gold are separate fields, and updating
     * one leaves the other stale.
     */
    public static class GoldBean {

        /**
         * int range caps this value; no overflow check exists, so any arithmetic on it is the
         * caller's concern.
         */
        private int gold;
        private int wait_push_gold;//待推

        public int getGold() {
            return gold;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }

        public int getWait_push_gold() {
            return wait_push_gold;
        }

        public void setWait_push_gold(int wait_push_gold) {
            this.wait_push_gold = wait_push_gold;
        }
    }

    /**
     * Nine int counters plus a nested NumBean. The counters default to 0, and nothing checks that
     * they are non-negative or consistent with each other.
     */
    public static class TaskArrBean {

        /**
         * Each counter is independent; for example, setting wait_pay to 2 changes nothing in
         * wait_confirm or in NumBean.
         */
        private int wait_pay;
        private int wait_confirm;
        private int wait_push_evaluate;
        private int wait_examine_evaluate;
        private int wait_examine_copy_evaluate;
        private int append_evaluate;
        private int append_push_evaluate;
        private int append_examine_evaluate;
        private int wait_copy_evaluate;
        /**
         * Null until set, even when every counter above is filled; guard before calling
         * getNum().getComplete().
         */
        private NumBean num;

        public int getWait_pay() {
            return wait_pay;
        }

        public void setWait_pay(int wait_pay) {
            this.wait_pay = wait_pay;
        }

        public int getWait_confirm() {
            return wait_confirm;
        }

        public void setWait_confirm(int wait_confirm) {
            this.wait_confirm = wait_confirm;
        }

        public int getWait_push_evaluate() {
            return wait_push_evaluate;
        }

        public void setWait_push_evaluate(int wait_push_evaluate) {
            this.wait_push_evaluate = wait_push_evaluate;
        }

        public int getWait_examine_evaluate() {
            return wait_examine_evaluate;
        }

        public void setWait_examine_evaluate(int wait_examine_evaluate) {
            this.wait_examine_evaluate = wait_examine_evaluate;
        }

        public int getWait_examine_copy_evaluate() {
            return wait_examine_copy_evaluate;
        }

        public void setWait_examine_copy_evaluate(int wait_examine_copy_evaluate) {
            this.wait_examine_copy_evaluate = wait_examine_copy_evaluate;
        }

        public int getAppend_evaluate() {
            return append_evaluate;
        }

        public void setAppend_evaluate(int append_evaluate) {
            this.append_evaluate = append_evaluate;
        }

        public int getAppend_push_evaluate() {
            return append_push_evaluate;
        }

        public void setAppend_push_evaluate(int append_push_evaluate) {
            this.append_push_evaluate = append_push_evaluate;
        }

        public int getAppend_examine_evaluate() {
            return append_examine_evaluate;
        }

        public void setAppend_examine_evaluate(int append_examine_evaluate) {
            this.append_examine_evaluate = append_examine_evaluate;
        }

        public int getWait_copy_evaluate() {
            return wait_copy_evaluate;
        }

        public void setWait_copy_evaluate(int wait_copy_evaluate) {
            this.wait_copy_evaluate = wait_copy_evaluate;
        }

        public NumBean getNum() {
            return num;
        }

        public void setNum(NumBean num) {
            this.num = num;
        }

        /**
         * Static nested type inside TaskArrBean, created as new UserEntity.TaskArrBean.NumBean()
         * without any outer instance.
         */
        public static class NumBean {

            private int luck_draw;  //反扭蛋
            private int receive; //收货
            private int comment;//评价
            private int wait_luck_draw;//待扭蛋
            private int wait_deliver;//待发货
            /**
             * Like the other NumBean counters, this is not computed from them; a caller that
             * totals the stages must add them up itself.
             */
            private int complete;//完成

            public int getLuck_draw() {
                return luck_draw;
            }

            public void setLuck_draw(int luck_draw) {
                this.luck_draw = luck_draw;
            }

            public int getReceive() {
                return receive;
            }

            public void setReceive(int receive) {
                this.receive = receive;
            }

            public int getComment() {
                return comment;
            }

            public void setComment(int comment) {
                this.comment = comment;
            }

            public int getWait_luck_draw() {
                return wait_luck_draw;
            }

            public void setWait_luck_draw(int wait_luck_draw) {
                this.wait_luck_draw = wait_luck_draw;
            }

            public int getWait_deliver() {
                return wait_deliver;
            }

            public void setWait_deliver(int wait_deliver) {
                this.wait_deliver = wait_deliver;
            }

            public int getComplete() {
                return complete;
            }

            public void setComplete(int complete) {
                this.complete = complete;
            }
        }
    }

    /**
     * Seven sub-objects, each null until set. Four of them hold an int num, a percent and a
     * percent_buf. UserLevelBean has a String name instead of num, RechargeGoldCoinBean types num
     * as Object, and OrderNumBean has its own fields. They are distinct types even where the shape
     * matches, so one cannot be assigned where another is expected.
     */
    public static class WinningBean {

        private TryoutGoodsNumBean tryout_goods_num;
        private CompleteTaskOneNumBean complete_task_one_num;
        private TryoutGoodsUserBean tryout_goods_user;
        private UserLevelBean user_level;
        private CompleteTaskNumBean complete_task_num;
        private RechargeGoldCoinBean recharge_gold_coin;
        private OrderNumBean order_num;

        public TryoutGoodsNumBean getTryout_goods_num() {
            return tryout_goods_num;
        }

        public void setTryout_goods_num(TryoutGoodsNumBean tryout_goods_num) {
            this.tryout_goods_num = tryout_goods_num;
        }

        public CompleteTaskOneNumBean getComplete_task_one_num() {
            return complete_task_one_num;
        }

        public void setComplete_task_one_num(CompleteTaskOneNumBean complete_task_one_num) {
            this.complete_task_one_num = complete_task_one_num;
        }

        public TryoutGoodsUserBean getTryout_goods_user() {
            return tryout_goods_user;
        }

        public void setTryout_goods_user(TryoutGoodsUserBean tryout_goods_user) {
            this.tryout_goods_user = tryout_goods_user;
        }

        public UserLevelBean getUser_level() {
            return user_level;
        }

        public void setUser_level(UserLevelBean user_level) {
            this.user_level = user_level;
        }

        public CompleteTaskNumBean getComplete_task_num() {
            return complete_task_num;
        }

        public void setComplete_task_num(CompleteTaskNumBean complete_task_num) {
            this.complete_task_num = complete_task_num;
        }

        public RechargeGoldCoinBean getRecharge_gold_coin() {
            return recharge_gold_coin;
        }

        public void setRecharge_gold_coin(RechargeGoldCoinBean recharge_gold_coin) {
            this.recharge_gold_coin = recharge_gold_coin;
        }

        public OrderNumBean getOrder_num() {
            return order_num;
        }

        public void setOrder_num(OrderNumBean order_num) {
            this.order_num = order_num;
        }

        /**
         * The percent fields are Strings, so whatever text is set is returned unchanged and must
         * be parsed by the reader before any comparison or math.
         */
        public static class TryoutGoodsNumBean {

            private int num; //试用数
            private String percent; //百比
            private String percent_buf;//上周占比

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public String getPercent() {
                return percent;
            }

            public void setPercent(String percent) {
                this.percent = percent;
            }

            public String getPercent_buf() {
                return percent_buf;
            }

            public void setPercent_buf(String percent_buf) {
                this.percent_buf = percent_buf;
            }
        }

        /**
         * Same three-field shape as TryoutGoodsNumBean, but a separate class, so shared handling
         * needs code written against each type.
         */
        public static class CompleteTaskOneNumBean {

            private int num;
            private String percent;
            private String percent_buf;

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public String getPercent() {
                return percent;
            }

            public void setPercent(String percent) {
                this.percent = percent;
            }

            public String getPercent_buf() {
                return percent_buf;
            }

            public void setPercent_buf(String percent_buf) {
                this.percent_buf = percent_buf;
            }
        }

        /**
         * Again the num, percent and percent_buf shape in its own class; its num is an int, so an
         * unset value reads as 0.
         */
        public static class TryoutGoodsUserBean {

            private int num;
            private String percent;
            private String percent_buf;

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public String getPercent() {
                return percent;
            }

            public void setPercent(String percent) {
                this.percent = percent;
            }

            public String getPercent_buf() {
                return percent_buf;
            }

            public void setPercent_buf(String percent_buf) {
                this.percent_buf = percent_buf;
            }
        }

        /**
         * The first field here is a String name rather than an int num, so code reading getNum()
         * on the sibling types has no counterpart on this one.
         */
        public static class UserLevelBean {

            private String name;
            private String percent;
            private String percent_buf;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPercent() {
                return percent;
            }

            public void setPercent(String percent) {
                this.percent = percent;
            }

            public String getPercent_buf() {
                return percent_buf;
            }

            public void setPercent_buf(String percent_buf) {
                this.percent_buf = percent_buf;
            }
        }

        public static class CompleteTaskNumBean {

            private int num;
            private String percent;
            private String percent_buf;

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public String getPercent() {
                return percent;
            }

            public void setPercent(String percent) {
                this.percent = percent;
            }

            public String getPercent_buf() {
                return percent_buf;
            }

            public void setPercent_buf(String percent_buf) {
                this.percent_buf = percent_buf;
            }
        }

        /**
         * num is Object, so getNum() returns whatever was stored, for example an Integer, a Double
         * or a String. Callers must check with instanceof before casting, or a ClassCastException
         * follows.
         */
        public static class RechargeGoldCoinBean {

            private Object num;
            private String percent;
            private String percent_buf;

            public Object getNum() {
                return num;
            }

            /**
             * Accepts any object, including null, and stores it as is, so no type is enforced on
             * the way in either.
             */
            public void setNum(Object num) {
                this.num = num;
            }

            public String getPercent() {
                return percent;
            }

            public void setPercent(String percent) {
                this.percent = percent;
            }

            public String getPercent_buf() {
                return percent_buf;
            }

            public void setPercent_buf(String percent_buf) {
                this.percent_buf = percent_buf;
            }
        }

        /**
         * completion_rate is a String while the two counts are ints, and nothing derives the rate
         * from them. With 3 of 4 applications succeeding, completion_rate still returns whatever
         * text was set rather than a computed 75.
         */
        public static class OrderNumBean {

            private int apply_all_num;
            private String completion_rate;
            private int apply_success_num;

            public int getApply_all_num() {
                return apply_all_num;
            }

            public void setApply_all_num(int apply_all_num) {
                this.apply_all_num = apply_all_num;
            }

            public String getCompletion_rate() {
                return completion_rate;
            }

            public void setCompletion_rate(String completion_rate) {
                this.completion_rate = completion_rate;
            }

            public int getApply_success_num() {
                return apply_success_num;
            }

            public void setApply_success_num(int apply_success_num) {
                this.apply_success_num = apply_success_num;
            }
        }
    }

    /**
     * Four int counters, each 0 until set. The getters are declared in a different order from the
     * fields, which has no effect on behaviour.
     */
    public static class InvitingNumArrBean {

        private int inviting_num;
        private int inviting_trial_num;
        private int month_num;
        private int wait_trial_num;

        public int getInviting_num() {
            return inviting_num;
        }

        public void setInviting_num(int inviting_num) {
            this.inviting_num = inviting_num;
        }

        public int getMonth_num() {
            return month_num;
        }

        public void setMonth_num(int month_num) {
            this.month_num = month_num;
        }

        public int getInviting_trial_num() {
            return inviting_trial_num;
        }

        public void setInviting_trial_num(int inviting_trial_num) {
            this.inviting_trial_num = inviting_trial_num;
        }

        public int getWait_trial_num() {
            return wait_trial_num;
        }

        public void setWait_trial_num(int wait_trial_num) {
            this.wait_trial_num = wait_trial_num;
        }
    }

    /**
     * Money here is held as int, unlike MoneyBean's String amounts, so only whole numbers can be
     * stored in these fields.
     */
    public static class InvitingMoneyArrBean {

        /**
         * all_money and all_month_money are stored independently; nothing computes either from the
         * two monthly fields below.
         */
        private int all_money;
        private int friend_withdrawal_month_money;
        private int sponsor_month_money;
        private int all_month_money;

        public int getAll_money() {
            return all_money;
        }

        public void setAll_money(int all_money) {
            this.all_money = all_money;
        }

        public int getFriend_withdrawal_month_money() {
            return friend_withdrawal_month_money;
        }

        public void setFriend_withdrawal_month_money(int friend_withdrawal_month_money) {
            this.friend_withdrawal_month_money = friend_withdrawal_month_money;
        }

        public int getSponsor_month_money() {
            return sponsor_month_money;
        }

        public void setSponsor_month_money(int sponsor_month_money) {
            this.sponsor_month_money = sponsor_month_money;
        }

        public int getAll_month_money() {
            return all_month_money;
        }

        public void setAll_month_money(int all_month_money) {
            this.all_month_money = all_month_money;
        }
    }
}
