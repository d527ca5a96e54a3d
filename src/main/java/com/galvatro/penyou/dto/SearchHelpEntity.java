/*
 * Describes a help entry with a name, content text and trait id, and nests further entries of the
 * same type in tips, so help entries can form a tree of any depth.
 */
package com.galvatro.penyou.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索帮助实体
 */
public class SearchHelpEntity implements Serializable {

	private static final long serialVersionUID = 8834279371131237493L;
	private String name;
	private String content;

	private Integer traitId;
	/**
	 * Null until setTips is called, so code reading nested entries must check for null first.
	 */
	private List<SearchHelpEntity> tips;

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}

	public Integer getTraitId() {
		return traitId;
	}

	public List<SearchHelpEntity> getTips() {
		return tips;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setTraitId(Integer traitId) {
		this.traitId = traitId;
	}

	public void setTips(List<SearchHelpEntity> tips) {
		this.tips = tips;
	}

}
