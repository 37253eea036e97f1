/*
 * Holds the data and drawing for a character-creation screen: a name typed into a dialog, five
 * stats, and a pool of bonus points. Each stat also has a string copy in statusPoint, which draw
 * reads. The panel's key handler calls the plus/minus pairs, calls inputName when the name row is
 * chosen, and calls draw on every repaint. Each mutator changes the int field and its statusPoint
 * slot together so the text on screen matches the value. Stats and the second rectangle appear
 * only after isChara turns true through a valid name.
 */
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Random;

import javax.swing.JOptionPane;

public class Chara {
	private String charaName = "";	//プレイヤーキャラクターの名前
	private String[] addMenu = new String[] {"名前の入力","職業の選択","決定する","前に戻る"};
	private String[] windowTop = new String[] {"name","character","HP","ATK","DEF","STATE"};
	private String[] statusWindow = new String[] {"STR","VIT","INT","SPD","LUK","OK","Bonus"};
	private String[] getCharacter = new String[] {"戦士","僧侶","魔法使い","盗賊","侍","忍者","ロード"};
	/**
	 * Slots 0–4 hold STR, VIT, INT, SPD and LUK, slot 5 is blank for the OK row and slot 6 holds
	 * Bonus, matching statusWindow so draw pairs label l with value l.
	 */
	private ArrayList statusPoint = new ArrayList();
	private static final int paramSize = 6;
	/**
	 * Column positions for the header labels; with the panel's CL of 16 and rectangles they come
	 * to 66, 144, 226, 276, 326 and 376.
	 */
	private int[] paramX = new int[paramSize];
	private int[] paramY = new int[paramSize];
	private boolean isChara;
	private int CL;
	private Random rand = new Random();
	private int STR = 7; //力
	private int VIT = 6; //生命
	private int INT = 6; //賢さ
	private int SPD = 5; //素早さ
	private int LUK = 4; //運
	private int Bonus = 6;	//使用可能ポイント
	private int DefaultST = 7; //STRのデフォ値
	/**
	 * Shared by VIT, INT and the base of setBonus.
	 */
	private int DefaultVIB = 6; //VITINTのデフォ値
	private int DefaultSP = 5; //SPDのデフォ値
	private int DefaultLU = 4; //LUKのデフォ値
	
	private Rectangle rect;
	private Rectangle charaRect;
	
	/**
	 * paramY steps down by CL per row from wndRect.y + CL, giving 366, 382 and so on with the
	 * panel's values.
	 */
	public Chara(int CL,Rectangle wndRect,Rectangle CHARA_RECT) {
		this.CL = CL;
		isChara = false;
		rect = wndRect;
		charaRect = CHARA_RECT;
		paramX[0] = wndRect.x + CL;
		paramX[1] = charaRect.height + CL;
		paramX[2] = paramX[1] + wndRect.x + CL + CL;
		paramX[3] = paramX[2] + wndRect.x;
		paramX[4] = paramX[3] + wndRect.x;
		paramX[5] = paramX[4] + wndRect.x;
		paramY[0] = wndRect.y + CL;
		paramY[1] = paramY[0] + CL;
		paramY[2] = paramY[1] + CL;
		paramY[3] = paramY[2] + CL;
		paramY[4] = paramY[3] + CL;
		paramY[5] = paramY[4] + CL;
		//charaStatusの設定
		statusPoint.add(""+STR);
		statusPoint.add(""+VIT);
		statusPoint.add(""+INT);
		statusPoint.add(""+SPD);
		statusPoint.add(""+LUK);
		statusPoint.add("");
		statusPoint.add(""+Bonus);
	}
	public int addMenu() {
		return addMenu.length;
	}
	
	public void plusSTR() {
		STR++;
		statusPoint.set(0,""+STR);
	}
	public void minusSTR() {
		STR--;
		statusPoint.set(0,""+STR);
	}
	public int getSTR() {
		return STR;
	}
	
	public void plusVIT() {
		VIT++;
		statusPoint.set(1,""+VIT);
	}
	public void minusVIT() {
		VIT--;
		statusPoint.set(1,""+VIT);
	}
	public int getVIT() {
		return VIT;
	}
	
	public void plusINT() {
		INT++;
		statusPoint.set(2,""+INT);
	}
	public void minusINT() {
		INT--;
		statusPoint.set(2,""+INT);
	}
	public int getINT() {
		return INT;
	}
	
	public void plusSPD() {
		SPD++;
		statusPoint.set(3,""+SPD);
	}
	public void minusSPD() {
		SPD--;
		statusPoint.set(3,""+SPD);
	}
	public int getSPD() {
		return SPD;
	}
	
	public void plusLUK() {
		LUK++;
		statusPoint.set(4,""+LUK);
	}
	public void minusLUK() {
		LUK--;
		statusPoint.set(4,""+LUK);
	}
	public int getLUK() {
		return LUK;
	}
	
	public void plusBonus() {
		Bonus++;
		statusPoint.set(6,""+Bonus);
	}
	public void minusBonus() {
		Bonus--;
		statusPoint.set(6,""+Bonus);
	}
	public int getBonus() {
		return Bonus;
	}
	
	/**
	 * nextDouble is below 1 on every call, so the first branch always runs and adds 0–2; the
	 * compound += truncates, so 0.9 × 3 = 2.7 gives 6 + 2 = 8. A 10% second roll adds 0–19 more,
	 * for a range of 6 to 27.
	 */
	public void setBonus() {
		Bonus = DefaultVIB;
		if(rand.nextDouble()<1)
		Bonus += Math.random() * 3;
		if(rand.nextDouble()<0.1)
			Bonus += Math.random() * 20;
		statusPoint.set(6,""+Bonus);
	}
	
	/**
	 * Bonus is left alone here; the next accepted name in inputName rolls it again.
	 */
	public void resetStatus() {
		STR = DefaultST;
		statusPoint.set(0,""+STR);
		VIT = DefaultVIB;
		statusPoint.set(1,""+VIT);
		INT = DefaultVIB;
		statusPoint.set(2,""+INT);
		SPD = DefaultSP;
		statusPoint.set(3,""+SPD);
		LUK = DefaultLU;
		statusPoint.set(4,""+LUK);
	}
	
	/**
	 * The dialog returns null on cancel; empty input and input starting with a half-width or
	 * full-width space are also rejected. Accepted names roll a new Bonus and are cut to five
	 * characters, so "ABCDEFG" becomes "ABCDE".
	 */
	public void inputName() {
		isChara = false;
		charaName = JOptionPane.showInputDialog(null,"5文字以内で入力してください");
		if(charaName==null) {
			isChara = false;
		}else if(charaName.length()==0||charaName.startsWith(" ")||charaName.startsWith("　")) {
			isChara = false;
		}else {
			setBonus();
			if(charaName.length()>5) {
				charaName = charaName.substring(0,5);
				isChara = true;
			}else {
				isChara = true;
			}
		}
	}
	public boolean isChara() {
		return isChara;
	}
	
	/**
	 * The assignment's value is returned, so this always yields false.
	 */
	public boolean resetChara() {
		return isChara = false;
	}
	
	public void draw(Graphics g) {
		//画面左の項目
		for(int i=0;i<addMenu.length;i++)
			g.drawString(addMenu[i], rect.x, rect.x + CL*i);
		//上の文字
		for(int j=0;j<windowTop.length;j++)
			g.drawString(windowTop[j], paramX[j], paramY[0]);
		//横長の四角
		g.drawRect(rect.x, rect.y, rect.width, rect.height);
		if(isChara) {
		//名前の表示
		g.drawString(charaName, rect.x + CL,rect.width);
		//縦長の四角
		g.drawRect(charaRect.x, charaRect.y, charaRect.width, charaRect.height);
		//縦長の四角(ステータス)
		g.drawRect(charaRect.x + charaRect.width, charaRect.y, charaRect.width, charaRect.height);
		//ステータス
		for(int l=0;l<statusWindow.length;l++){
		// Rows start at rect.x + charaRect.height = 178 and step by CL, which equals the panel's
		// py, so the cursor row py + CL*k lands on stat k and row 5 (258) on OK.
		g.drawString(statusWindow[l], paramX[1] - paramX[0], rect.x + charaRect.height + CL*l);
		g.drawString(statusPoint.get(l).toString(), paramX[1], rect.x + charaRect.height + CL*l);
		// A stat of 12 or more adds a text in the matching row of the second rectangle.
		if(STR>=12){
			g.drawString("遊び人", charaRect.x+charaRect.width+CL+CL, charaRect.y+CL);
		}
		if(VIT>=12){
			g.drawString("あそびにん", charaRect.x+charaRect.width+CL+CL, charaRect.y+CL*2);
		}
		if(INT>=12){
			g.drawString("アソビニン", charaRect.x+charaRect.width+CL+CL, charaRect.y+CL*3);
		}
		if(SPD>=12){
			g.drawString("asobininn", charaRect.x+charaRect.width+CL+CL, charaRect.y+CL*4);
		}
		if(LUK>=12){
			g.drawString("ルイージ", charaRect.x+charaRect.width+CL+CL, charaRect.y+CL*5);
		}
		}
		}else {
			return;
		}
	}
}
