/*
 * Finds a point on a circle's edge from its centre, radius and angle in degrees. CalcArcEndPointXY
 * stores the result in posX and posY, and the getters return those fields, so call it before
 * reading them.
 */
package com.quasarel.simple.view.widget;

/** 
 * 计算类
 */
public class XChartCalc {
	private float posX = 0; //标题起始坐标
	private float posY = 0;
	
	
	/**
	 * Each branch gives cirX + cos(angle)·radius and cirY + sin(angle)·radius. For example, centre
	 * (100,100), radius 50 and angle 30 give about (143.3, 125).
	 */
	public void CalcArcEndPointXY(float pos1,float pos2,float pos3,float pos4){
		float  cirX    = pos1;  //圆心X
		float  cirY   = pos2;  //圆心Y
		float  radius    = pos3;  //半径
		float  angle   = pos4; //度度数
		
		//起始角度固定
		double hd = (float)(angle*3.141592653589793/180);
		// Angles of exactly 90, 180 and 270 are set directly without trigonometry.
		if(angle<90){
			posX = cirX + (float)Math.cos(hd) * radius;
			posY = cirY + (float)Math.sin(hd) * radius;
		}else if(angle==90){
			posX  = cirX;
			posY = cirY + radius;
		}else if(angle>90 && angle<180){
			hd = (float)((180-angle)*3.141592653589793/180);
			posX = cirX - (float)Math.cos(hd) * radius;
			posY = cirY + (float)Math.sin(hd) * radius;
		}else if(angle==180){
			posX  = cirX - radius;
			posY = cirY;
		}else if(angle>180 && angle<270){
			hd = (float)((angle-180)*3.141592653589793/180);
			posX = cirX - (float)Math.cos(hd) * radius;
			posY = cirY - (float)Math.sin(hd) * radius;
		}else if(angle==270){
			posX  = cirX;
			posY = cirY - radius;
		}else{
			hd = (float)((360-angle)*3.141592653589793/180);
			posX = cirX + (float)Math.cos(hd) * radius;
			posY = cirY - (float)Math.sin(hd) * radius;
		}
	}
	
	//获取X坐标
	public float getPosX(){
		return this.posX;
	}
	
	//获取Y坐标
	public float getPosY(){
		return this.posY;
	}
	
}
