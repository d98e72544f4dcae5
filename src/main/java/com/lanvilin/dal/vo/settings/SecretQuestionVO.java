package com.lanvilin.dal.vo.settings;

import com.lanvilin.dal.so.settings.SecretQuestion;
import com.lanvilin.dal.vo.ValueObject;

/**
 * Value Object base class for SecretQuestion.
 */
public abstract class SecretQuestionVO implements SecretQuestion,ValueObject
{
}
