package com.jalvano.bodyguard.utils;

public class StrUtil {
	public static final int badnet=-1;//坏网络
	public static final int others=-3;//其他失败
	public static final int  nullloc=-51;//位置集合为空
	public static final int  nullSer=-52;//费率集合为空
	
	public static final int anim=50;  //动画handler标志
	
	public static final int startSearch=51;  //开始搜索定位 中心圈动画
	public static final int endSearch=52;  //动画搜索定位完毕
	public static final int inSearch=54;  //动画搜索定位中
	public static final int startDraw=53;  //动画开始绘制点
	public static final int  allend=-53;//全部动画结束 (所有设备标志)
	
	public static final int  fullloc=55;//位置集合完成  中心圈动画即将消除
	public static final int  fullSer=56;//费率集合完成  中心圈动画即将消除
	

}
