/*
 * Holds the user info answer: interest labels, a nested info object with address and birthday, and
 * contact details with a QQ number. The fields have no setters and their names match the JSON
 * keys, so values arrive only through reflective JSON parsing such as Gson's. Any nested object
 * missing from the JSON stays null, so a chain such as getInfo().getAddress().getAddress() needs a
 * null check at each step.
 */
package com.zalviren.speedandroid.module.mine.bean;

import java.util.List;

/**
 * userInfo's answer as EditUserInfoActivity reads it.
 */
public class UserInfoBean {

    private List<String> interest_label;
    private InfoBean info;
    private ContactInformationBean contact_information;

    public List<String> getInterest_label() {
        return interest_label;
    }

    public InfoBean getInfo() {
        return info;
    }

    public ContactInformationBean getContact_information() {
        return contact_information;
    }

    public static class InfoBean {
        private AddressBean address;
        private String birthday;

        public AddressBean getAddress() {
            return address;
        }

        public String getBirthday() {
            return birthday;
        }

        /**
         * The address text sits two levels down: info.address.address.
         */
        public static class AddressBean {
            private String address;

            public String getAddress() {
                return address;
            }
        }
    }

    public static class ContactInformationBean {
        private String qq;

        public String getQq() {
            return qq;
        }
    }
}
