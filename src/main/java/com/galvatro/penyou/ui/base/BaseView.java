package com.galvatro.penyou.ui.base;

/**
 * UI基础view
 */
public interface BaseView
{

}
