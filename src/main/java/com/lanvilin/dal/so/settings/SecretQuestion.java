package com.lanvilin.dal.so.settings;

import com.lanvilin.dal.so.ServiceObject;

/**
 * Service object to hold question entities.
 */
public interface SecretQuestion extends ServiceObject {

    /*
    Get & Set, Initializer, Related objects management
    */

    /**
     * Returns the secret question's ID.
     *
     * @return The secret question's ID.
     */
    @Override
    Integer getId();

    /**
     * Returns the object's question.
     *
     * @return The object's question.
     */
    String getQuestion();

    /**
     * Sets the object's question.
     *
     * @param question The object's question.
     */
    void setQuestion(String question);
}
