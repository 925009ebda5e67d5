/*
 * Read-only holder for reward counts nested under a "num" object; getNum returns null when the
 * JSON lacks that object.
 */
package com.zalviren.speedandroid.module.reward;

public class RewardEntity {

    private NumBean num;

    public NumBean getNum() {
        return num;
    }

    public static class NumBean {
        private int monthly_invitation;
        private int inviting_trial_num;
        /**
         * Unlike the int counts, the withdrawal amount is kept as the server's text rather than
         * parsed as a number.
         */
        private String withdrawals_inviting_amount;
        private int gold;

        public int getMonthly_invitation() {
            return monthly_invitation;
        }

        public int getInviting_trial_num() {
            return inviting_trial_num;
        }

        public String getWithdrawals_inviting_amount() {
            return withdrawals_inviting_amount;
        }

        public int getGold() {
            return gold;
        }
    }
}
