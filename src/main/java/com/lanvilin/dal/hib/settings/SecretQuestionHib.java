package com.lanvilin.dal.hib.settings;

import com.lanvilin.dal.vo.settings.SecretQuestionVO;

/**
 * A question a user answers to recover a password.
 */
public class SecretQuestionHib extends SecretQuestionVO {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private String question;

	@Override
	public Integer getId() {
		return this.id;
	}

	@Override
	public String getQuestion() {
		return this.question;
	}

	@Override
	public void setQuestion(String question) {
		this.question = question;
	}
}
