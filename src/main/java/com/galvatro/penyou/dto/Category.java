/*
 * Holds one node of a category tree: a name, image, trait id and tip data, with nested Category
 * nodes in an array, so a whole tree is carried and serialized through its root.
 */
package com.galvatro.penyou.dto;

import java.io.Serializable;

public class Category implements Serializable {
	private static final long serialVersionUID = 496041914856590693L;

	private Integer tipsImgCount;
	private Integer traitId;
	private Integer hasTips;
	private String name;
	private String tips;
	private String image;
	/**
	 * Child nodes of the same type; stays null until setChildren is called, so code walking the
	 * tree must check for null before iterating.
	 */
	private Category[] children;

	public Category() {
	}

	public String getName() {
		return name;
	}

	public Integer getTraitId() {
		return traitId;
	}

	public String getImage() {
		return image;
	}

	public Category[] getChildren() {
		return children;
	}

	public Integer getTipsImgCount() {
		return tipsImgCount;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTraitId(Integer traitId) {
		this.traitId = traitId;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setChildren(Category[] children) {
		this.children = children;
	}

	public void setTipsImgCount(Integer tipsImgCount) {
		this.tipsImgCount = tipsImgCount;
	}

	/**
	 * Prints only the name, so two nodes with different children or trait ids look the same in
	 * logs.
	 */
	@Override
	public String toString() {
		return "Category [name=" + name + "]";
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public Integer getHasTips() {
		return hasTips;
	}

	public void setHasTips(Integer hasTips) {
		this.hasTips = hasTips;
	}
}
