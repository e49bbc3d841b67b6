/*
 * Same shape as Justsend: a list of Message rows under message, which is null when the key is
 * missing.
 */
package com.wellevel.rentuladriver.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RegisterForm {

    @SerializedName("message")
    @Expose
    private List<Message> message = null;

    public List<Message> getMessage() {
        return message;
    }

}
