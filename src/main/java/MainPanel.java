/*
 * Swing panel that shows a town menu and the character-creation screen, moving a cursor with the
 * arrow keys and Space. A background thread repaints every 20 ms. The first time a Chara reports a
 * valid name, that thread also moves the cursor onto the stat rows. makeChara chooses which screen
 * paintComponent draws. chara.isChara() switches the keys between menu navigation and moving
 * points between stats and Bonus. Choosing OK clears the character and sends the cursor back to
 * the creation menu's top row.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class MainPanel extends JPanel implements KeyListener,Runnable{
	private static final int WIDTH = 480;
	private static final int HEIGHT = 480;
	private int x, y; //文字の列の座標
	private int dx,dy; //カーソルの座標
	private int px,py; //キャラクターウィンドウのカーソルの座標
	/**
	 * Used throughout as the pixel spacing between rows.
	 */
	private static final int CL = 16;	//キャラクターの容量
	private boolean makeChara;	//キャラ作成するかのチェック
	/**
	 * Stops run from snapping the cursor back to px,py on every tick after a name is accepted.
	 */
	private boolean setXY = false;	//一度カーソル座標を設定するか
	private Chara chara;
	private static Rectangle WND_RECT = new Rectangle(50,350,382,112); //横長の四角
	private Rectangle CHARA_RECT = new Rectangle(50,160,116,128);	//部下の作成時にだす長い四角
	private Image cursorImage;	//カーソル
	private String[] menuList = new String[] {
			"冒険者を登録する",
			"パーティーを編成する",
			"道具屋へ行く",
			"宿屋へ行く",
			"教会へ行く",
			"迷宮に入る"};

	private Thread gameLoop;
	public MainPanel() {
		setPreferredSize(new Dimension(WIDTH,HEIGHT));
		setBackground(Color.BLACK);
		setForeground(Color.WHITE);
		setFocusable(true);
		addKeyListener(this);
		
		x = 50;
		y = 50;
		dx = x;
		dy = y;
		px = 72;
		py = 178;
		makeChara = false;

		chara = new Chara(CL,WND_RECT,CHARA_RECT);

		loadImage();
		gameLoop = new Thread(this);
		gameLoop.start();
	}
	
	public void run() {
		while(true) {
			// The jump happens on this thread, within one 20 ms tick after inputName's dialog
			// closes.
			if(chara.isChara()&&setXY == false){
				dx = px;
				dy = py;
				setXY = true;
			}
			
				repaint();
			try {
				Thread.sleep(20);
			}catch(Exception ex) {
				ex.printStackTrace();
			}
		}
		
	}
	public void loadImage() {
		ImageIcon icon = new ImageIcon(getClass().getResource("/image/cursor.GIF"));
		cursorImage = icon.getImage();
	}
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		if(!makeChara) {
		for(int i=0; i<menuList.length; i++) {
			g.drawString(menuList[i], x, y + CL*i);
		}
		}else if(makeChara){
			chara.draw(g);
		}
		// The cursor image is drawn CL pixels up and to the left of the text position dx,dy.
		g.drawImage(cursorImage, dx-CL, dy-CL, this);
	}

	@Override
	public void keyTyped(KeyEvent e) {
	}
	
	@Override
	public void keyPressed(KeyEvent e) {
		int key = e.getKeyCode();
		//上
		if(key == KeyEvent.VK_UP) {
			if(chara.isChara()) {
				// In stat mode, pulling dy up to py + CL before subtracting keeps it at py or
				// below; at dy = 178 it goes to 194 and then back to 178.
				if(dy<py+CL) {
					dy = py+CL;
				}
				dy = dy - CL;
			}else {
			dy = dy - CL;
			if(dy < y) {
				dy = y;
			}
			}
		}
		//下
		if(key == KeyEvent.VK_DOWN) {
			dy = dy + CL;
			if(makeChara==false) {
				// The lowest menu row is y + CL*(entries − 1), which is 50 + 80 = 130 for six
				// entries.
				if(dy > y + (CL*menuList.length-CL)) {
					dy = y + (CL*menuList.length-CL);
				}
			}else if(makeChara==true) {
				if(chara.isChara()) {
					// py + CL*5 is the OK row below LUK.
					if(dy>py+CL*5) {
						dy = py+CL*5;
					}
				}else {
					// Four creation entries give a limit of 98, the back row that Space checks
					// below.
					if(dy > y + (CL*chara.addMenu()-CL)) {
						dy = y + (CL*chara.addMenu()-CL);
					}
				}
			}
		}
		//左
		if(key == KeyEvent.VK_LEFT && chara.isChara()) {
			// The lower limits equal the starting values 7, 6, 6, 5 and 4, so points spent on a
			// stat can be taken back but a stat never drops below where it started.
			if(dy == py && chara.getSTR()>7) {
				chara.minusSTR();
				chara.plusBonus();
			}
			if(dy == py+CL && chara.getVIT()>6) {
				chara.minusVIT();
				chara.plusBonus();
			}
			if(dy == py+CL*2 && chara.getINT()>6) {
				chara.minusINT();
				chara.plusBonus();
			}
			if(dy == py+CL*3 && chara.getSPD()>5) {
				chara.minusSPD();
				chara.plusBonus();
			}
			if(dy == py+CL*4 && chara.getLUK()>4) {
				chara.minusLUK();
				chara.plusBonus();
			}
		}
		//右
		if(key == KeyEvent.VK_RIGHT && chara.isChara() && chara.getBonus()!=0 ) {
			if(dy == py && chara.getSTR()<18) {
				chara.plusSTR();
				chara.minusBonus();
			}
			if(dy == py+CL && chara.getVIT()<18) {
				chara.plusVIT();
				chara.minusBonus();
			}
			if(dy == py+CL*2 && chara.getINT()<18) {
				chara.plusINT();
				chara.minusBonus();
			}
			if(dy == py+CL*3 && chara.getSPD()<18) {
				chara.plusSPD();
				chara.minusBonus();
			}
			if(dy == py+CL*4 && chara.getLUK()<18) {
				chara.plusLUK();
				chara.minusBonus();
			}
		}

		if(key == KeyEvent.VK_SPACE) {	//キャラ作成の処理
			if(makeChara==false) {
				if(dy == y) {
					makeChara = true;
				}
			}else if(makeChara==true){
				if(chara.isChara()) {
					if(dy == py+CL*5){
						chara.resetChara();
						chara.resetStatus();
						// Clearing setXY lets the next accepted name move the cursor to the stats
						// again; makeChara stays true, so the creation menu shows with the cursor
						// on its name row.
						setXY = false;
						dx = x;
						dy = y;
					}
				}else {
				if(dy == y) {
					chara.inputName();
				}
				if(dy == y + (CL*chara.addMenu()-CL)) {
					makeChara = false;
					dy = y;
				}
				}
			}
		}
	}

	@Override
	public void keyReleased(KeyEvent e) {}
}
