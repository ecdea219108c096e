package ValleLor;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.TextArea;

/**
 * Applet that draws everything into the off-screen image through myg, then copies it to the screen
 * through newg in one step. This keeps a half-drawn board from ever showing.
 */
public class StoneLight extends Applet implements Runnable {
	boolean useimg = true;
	int thflag;
	int bansize = 19;
	int b;
	int wwstone;
	int bbstone;
	int tetemode = 1;
	int kifb;
	int haiti;
	int kigotable;
	int bgwidth;
	int bgheight;
	int mywidth;
	int myheight;
	int maeb;
	int ttt;
	int autospeed = 1000;
	int currentnode;
	int currentchildcount;
	int currentlevel;
	int rootnode;
	int passflag;
	/**
	 * Both arrays are indexed by pos; 441 = 21*21 slots.
	 */
	int[] cd = new int[441];
	int[] kigoindx = new int[441];
	/**
	 * Positions in order. Placed stones fill 1..haiti, the moves after them fill haiti+1..b, and
	 * index 0 is never written here.
	 */
	int[] cx = new int[500];
	int[] haitistone = new int[360];

	String yokotable="ABCDEFGHJKLMNOPQRSTA";
	String tablestr="□☆○▽△◇×％ＡＢＣＤＥＦＧ";

	boolean isiban = true;
	boolean kurosaki = true;
	boolean macmouse = true;
	boolean spaceflag;
	boolean editok;
	boolean changeok;
	boolean leafhint = true;
	boolean picmode;
	boolean delmode;

	Image imgs1;
	Image imgs2;
	Image imgs3;
	Image bgimg;

	Color zacolor = new Color(0xffe8a0);
	Color bancolor = new Color(0xf8c030);
	Color bgcolor = new Color(0xc0f0c0);
	Color linecolor = new Color(0x505050);
	Color mygreen = new Color(0x008080);
	Color mysoft = new Color(0xffffe0);
	Color mysilver = new Color(0xc0c0c0);
	Color mysoftsilver = new Color(0xd0d0d0);
	Color barcolor = new Color(0x98c8a8);
	Color myblue = new Color(0x80b0ff);
	Color tablecolor = new Color(0xe0fff0);

	Font times18b = new Font("TimesRoman",1,18);
	Font times16 = new Font("TimesRoman",0,16);
	Font times14 = new Font("TimesRoman",0,14);
	Font times12 = new Font("TimesRoman",0,12);

	Image buffer;		/*ダブルバッファ用*/
	Graphics myg;		/*ダブルバッファ用*/
	Graphics newg;		/*ダブルバッファ用*/
	TextArea ta1= new TextArea("",3,50,1);	/*テキストエリア*/

	/**
	 * Inserts at haiti+1, so placed stones always stay ahead of every move in cx.
	 */
	public void newmakeadd(int color,int pos) {	/*配置石の追加 (haitistone = 色*1000 + 位置)*/
		// Shift the moves up by one, from the top down so none is overwritten, to free slot
		// haiti+1.
		for(int k = b; k > haiti; k--) {
			cx[k + 1] = cx[k];
		}
		b++;
		haiti++;
		haitistone[haiti] = color * 1000 + pos;
		cx[haiti] = pos;
		cd[pos] = color;
		// A symbol is stored as colour*1000 + symbol, e.g. symbol 3 on colour 1 gives 1003. It
		// stays 0 when no symbol is selected.
		kigoindx[pos] = kigotable;
		if(kigoindx[pos] > 0) {
			kigoindx[pos] += color * 1000;
		}
	}

	public void newmakechange(int color,int pos) {	/*配置石の色を変える*/
		int order = checkorder(pos);
		// An order of 0 is taken to mean no placed stone at pos, so nothing changes.
		if(order == 0) {
			return;
		}
		if(color == 1) {
			haitistone[order] -= 4000;
		} else {
			haitistone[order] += 4000;
		}
		cd[pos] = color;
		kigoindx[pos] = kigotable;
		if(kigoindx[pos] > 0) {
			kigoindx[pos] += color * 1000;
		}
	}

	public void newmakedel(int pos) {	/*配置石の削除*/
		int order = checkorder(pos);
		if(order == 0) {
			return;
		}
		fixorder(order);
		// Uses the old haiti and b, so the counts must drop only after this shift. The first move
		// slides down into slot haiti.
		for(int k = haiti + 1; k <= b; k++) {
			cx[k - 1] = cx[k];
		}
		cd[pos] = 0;
		b--;
		haiti--;
		kigoindx[pos] = 0;
	}

	/**
	 * Steps back until b is again maeb, then reloads the comment and the branches for that node.
	 */
	public void offdelmode2() {
		delmode = false;
		picmode = false;
		for(int k = b; k > maeb; k--) {
			moveback();
		}
		isiban = true;
		readmovemese();
		readchild1();
	}

	public void paint(Graphics g) {
		// The first paint draws each image once so that it starts loading.
		if(ttt == 0) {	/*初回だけ画像を読み込ませる*/
			if(imgs2 != null) {
				myg.drawImage(imgs2,1,1,this);
			}
			if(imgs3 != null) {
				myg.drawImage(imgs3,1,1,this);
			}
			if(bgimg != null) {
				myg.drawImage(bgimg,1,1,this);
			}
			ttt = 1;
		}
		// getWidth stays below 1 until the size is known, so this is retried on every paint until
		// it is.
		if(bgwidth < 1) {
			bgwidth = bgimg.getWidth(this);
			bgheight = bgimg.getHeight(this);
		}
		// The text is read before repainting and put back afterwards only in edit mode.
		String text = ta1.getText();
		paintbg();
		paintgoban();
		paintwork();
		if(delmode) {
			paintdelmode();
		}
		if(editok) {
			ta1.setText(text);
		}
		newg.drawImage(buffer,0,0,null);
	}

	public void paintbg() {
		myg.setColor(bgcolor);
		myg.fillRect(0,0,mywidth,myheight);
		if(useimg && bgwidth > 0) {
			for(int x = 0; x < mywidth; x += bgwidth) {
				for(int y = 0; y < myheight; y += bgheight) {
					// A tile is skipped when it lies wholly inside the 383x383 board square (19x19
					// side: 11 + 360 + 12), and rows from y 436 down are never tiled.
					if(y < 436 && (x + bgwidth > 383 || y + bgheight > 383)) {
						myg.drawImage(bgimg,x,y,this);
					}
				}
			}
		}
	}

	public void paintdelmode() {
		int pos;
		// Needs at least two moves. A 0 entry at b falls back to the entry before it.
		if(kifb - haiti > 1 && (pos = cx[b] > 0 ? cx[b] : cx[b - 1]) > 0) {
			paintstone(mymm(pos),mynn(pos),cd[pos] == 1);
			paintkigo(mymm(pos),mynn(pos),cd[pos] == 1);
		}
		int next;
		// Marks the first move after the placed stones, with a red ring while its point is empty.
		if(currentnode > 0 && (cx[b] != cx[haiti + 1] || kifb - haiti <= 1)
				&& (next = cx[haiti + 1] > 0 ? cx[haiti + 1] : cx[haiti + 2]) > 0) {
			if(cd[next] == 0) {
				myg.setColor(Color.red);
				myg.drawOval(mymm(next) - 9,mynn(next) - 9,18,18);
			}
			paintmaru(mymm(next),mynn(next),cd[next] == 1);
		}
		paintmypic();
	}

	public void paintgoban() {
		if(!useimg) {
			// Board side in pixels: 383 for 19, 263 for 13, 183 for 9.
			int side = 11 + 20 * (bansize - 1) + 12;
			myg.setColor(bancolor);
			myg.fillRect(0,0,side,side);
			myg.setColor(zacolor);
			myg.fillRect(0,side,side + 16,14);
			myg.fillRect(side,0,16,side + 12);
			myg.setColor(Color.black);
			myg.setFont(times12);
			// Row numbers go on the right with the top row as bansize. Two-digit labels start 3 px
			// further left.
			for(int k = bansize; k > 0; k--) {	/*座標*/
				myg.drawString(Integer.toString(k),k > 9 ? side + 2 : side + 5,
						(bansize + 1 - k) * 20 - 4);
				myg.drawString(yokotable.substring(bansize - k,bansize + 1 - k),
						(bansize + 1 - k) * 20 - 12,side + 11);
			}
		} else {
			myg.drawImage(imgs1,0,0,this);
		}
		myg.setColor(linecolor);
		int end = 11 + 20 * (bansize - 1);
		for(int k = 11; k <= end; k += 20) {
			myg.drawLine(k,11,k,end);
			myg.drawLine(11,k,end,k);
		}
		// Star points sit on the 4th, 10th and 16th lines (11 + 20*3 = 71, and so on), and are
		// drawn only for 19.
		if(bansize == 19) {	/*星*/
			myg.fillRect(70,69,3,5);
			myg.fillRect(69,70,2,3);
			myg.fillRect(72,70,2,3);
			myg.fillRect(70,189,3,5);
			myg.fillRect(69,190,2,3);
			myg.fillRect(72,190,2,3);
			myg.fillRect(70,309,3,5);
			myg.fillRect(69,310,2,3);
			myg.fillRect(72,310,2,3);
			myg.fillRect(190,69,3,5);
			myg.fillRect(189,70,2,3);
			myg.fillRect(192,70,2,3);
			myg.fillRect(190,189,3,5);
			myg.fillRect(189,190,2,3);
			myg.fillRect(192,190,2,3);
			myg.fillRect(190,309,3,5);
			myg.fillRect(189,310,2,3);
			myg.fillRect(192,310,2,3);
			myg.fillRect(310,69,3,5);
			myg.fillRect(309,70,2,3);
			myg.fillRect(312,70,2,3);
			myg.fillRect(310,189,3,5);
			myg.fillRect(309,190,2,3);
			myg.fillRect(312,190,2,3);
			myg.fillRect(310,309,3,5);
			myg.fillRect(309,310,2,3);
			myg.fillRect(312,310,2,3);
		}
		// Entries whose colour is 0 are skipped.
		for(int k = haiti; k > 0; k--) {	/*配置石*/
			if(cd[cx[k]] > 0) {
				paintstone(mymm(cx[k]),mynn(cx[k]),cd[cx[k]] == 1);
			}
		}
		// These bounds fit pos = row*21 + col with both counted from 1: the first point is 22, and
		// the last is 19*21+19 = 418, 13*21+13 = 286 or 9*21+9 = 198.
		int last = bansize == 19 ? 419 : bansize == 13 ? 287 : 199;
		for(int k = 22; k < last; k++) {	/*記号*/
			// A symbol shows only while the stone colour still matches the colour it was set on.
			if(kigoindx[k] > 0 && kigoindx[k] / 1000 == cd[k]) {
				paintnewkigo(kigoindx[k] % 1000,k);
			}
		}
		if(b > haiti) {
			bantuke();
		}
	}

	public void paintkigo(int x,int y,boolean white) {	/*ひし形*/
		myg.setColor(white ? Color.white : Color.black);
		int[] xs1 = {x,x - 4,x,x + 4,x};
		int[] ys1 = {y - 4,y,y + 4,y,y - 4};
		int[] xs2 = {x,x - 5,x,x + 5,x};
		int[] ys2 = {y - 5,y,y + 5,y,y - 5};
		myg.drawPolygon(xs1,ys1,5);
		myg.drawPolygon(xs2,ys2,5);
	}

	public void paintleafpass() {
		myg.setColor(mysoftsilver);
		myg.fill3DRect(378,539,20,20,true);
		myg.setColor(Color.black);
		myg.setFont(times16);
		myg.drawString("P",385,556);
	}

	public void paintmakemode() {
		// The colour toggle appears only while there are no moves after the placed stones.
		if(b == haiti) {
			myg.setColor(mysoftsilver);
			myg.fill3DRect(375,400,23,22,true);
			myg.setColor(kurosaki ? Color.black : Color.white);
			myg.fillOval(379,404,14,14);
		}
		myg.setColor(mysoftsilver);
		myg.fill3DRect(285,401,22,20,true);
		myg.fill3DRect(313,401,22,20,true);
		if(macmouse) {
			myg.fill3DRect(341,401,22,20,true);
		}
		myg.setColor(Color.black);
		myg.drawLine(287,407,306,407);
		myg.drawLine(287,414,306,414);
		myg.drawLine(292,402,292,419);
		myg.drawLine(300,402,300,419);
		myg.drawLine(315,407,334,407);
		myg.drawLine(315,414,334,414);
		myg.drawLine(320,402,320,419);
		myg.drawLine(328,402,328,419);
		if(macmouse) {
			myg.drawLine(342,407,361,407);
			myg.drawLine(342,414,361,414);
			myg.drawLine(347,402,347,419);
			myg.drawLine(355,402,355,419);
			myg.fillOval(353,405,4,4);
			myg.fillOval(345,412,4,4);
			myg.fillOval(345,405,4,4);
			myg.fillOval(353,412,4,4);
		}
		myg.fillOval(298,405,4,4);
		myg.fillOval(290,412,4,4);
		myg.setColor(Color.white);
		myg.fillOval(290,405,4,4);
		myg.fillOval(298,412,4,4);
		myg.fillOval(326,405,4,4);
		myg.fillOval(326,412,4,4);
		if(!macmouse) {
			myg.setColor(Color.black);
		}
		myg.fillOval(318,405,4,4);
		myg.fillOval(318,412,4,4);
		myg.setColor(myblue);
		// Button order on screen is tetemode 1, 3, 2. The third button is drawn only when macmouse
		// is set.
		if(tetemode == 1) {
			myg.drawRect(283,399,26,24);
			myg.drawRect(282,398,28,26);
		} else if(tetemode == 3) {
			myg.drawRect(311,399,26,24);
			myg.drawRect(310,398,28,26);
		} else if(tetemode == 2) {
			myg.drawRect(339,399,26,24);
			myg.drawRect(338,398,28,26);
		}
		if(tetemode != 1) {	/*記号表*/
			myg.setColor(tablecolor);
			myg.fill3DRect(188,398,19,32,true);
			myg.setFont(times12);
			for(int k = 7; k > 0; k--) {
				myg.setColor(tablecolor);
				myg.fill3DRect(44 + k * 18,398,19,16,true);
				myg.fill3DRect(44 + k * 18,414,19,16,true);
				myg.setColor(Color.black);
				myg.drawString(tablestr.substring(k - 1,k),49 + k * 18,410);
				myg.drawString(tablestr.substring(k + 7,k + 8),49 + k * 18,426);
			}
			if(!spaceflag) {
				myg.drawString("\u25ce",192,418);
			}
			if(kigotable > 0) {	/*選択中の記号*/
				// Top row holds 1..7 and bottom row 9..15, with the text at index kigotable-1. For
				// example, 10 gives x = 44 + 2*18 = 80 and y = 414.
				int x = 44 + kigotable % 8 * 18;
				int y = kigotable < 8 ? 398 : 414;
				myg.setColor(barcolor);
				myg.fill3DRect(x,y,19,16,true);
				myg.setColor(Color.white);
				myg.drawString(tablestr.substring(kigotable - 1,kigotable),x + 5,y + 12);
			}
			// The two arrow buttons below are drawn only in tetemode 1.
			return;
		}
		myg.setColor(mysoftsilver);
		myg.fill3DRect(216,401,28,20,true);
		myg.fill3DRect(244,401,28,20,true);
		myg.setColor(Color.black);
		myg.drawLine(260,405,255,410);
		myg.drawLine(255,410,260,415);
		myg.drawLine(260,406,255,411);
		myg.drawLine(255,411,260,416);
		myg.drawLine(224,405,224,415);
		myg.drawLine(235,405,230,410);
		myg.drawLine(230,410,235,415);
	}

	public void paintmaru(int x,int y,boolean white) {	/*二重丸*/
		myg.setColor(white ? Color.white : Color.black);
		myg.drawOval(x - 6,y - 6,12,12);
		myg.drawOval(x - 3,y - 3,6,6);
	}

	public void paintmypic() {
		myg.setColor(mysoftsilver);
		myg.fill3DRect(326,539,32,20,true);
		myg.setColor(Color.black);
		myg.drawLine(335,546,347,546);
		myg.drawLine(335,550,347,550);
		myg.drawLine(339,543,339,554);
		myg.drawLine(343,543,343,554);
	}

	public void paintmytool() {
		if(thflag == 0) {	/*手順ボタン*/
			// Back buttons are lit only when there is a move to undo, forward buttons only before
			// the record's end, and neither in pic, change or edit mode.
			myg.setColor(b > haiti && !picmode && !changeok && !editok ? mysoftsilver : mysilver);
			myg.fill3DRect(229,397,28,20,true);
			myg.fill3DRect(257,397,28,20,true);
			myg.fill3DRect(285,397,28,20,true);
			myg.setColor(b < kifb && !picmode && !changeok && !editok ? mysoftsilver : mysilver);
			myg.fill3DRect(313,397,28,20,true);
			myg.fill3DRect(341,397,28,20,true);
			myg.fill3DRect(369,397,28,20,true);
			myg.setColor(Color.black);
			myg.drawLine(325,402,330,407);
			myg.drawLine(330,407,325,412);
			myg.drawLine(325,403,330,408);
			myg.drawLine(330,408,325,413);
			myg.drawLine(301,402,296,407);
			myg.drawLine(296,407,301,412);
			myg.drawLine(301,403,296,408);
			myg.drawLine(296,408,301,413);
			myg.drawLine(237,402,237,412);
			myg.drawLine(248,402,243,407);
			myg.drawLine(243,407,248,412);
			myg.drawLine(276,402,276,412);
			myg.drawLine(269,402,264,407);
			myg.drawLine(264,407,269,412);
			myg.drawLine(349,402,349,412);
			myg.drawLine(356,402,361,407);
			myg.drawLine(361,407,356,412);
			myg.drawLine(388,402,388,412);
			myg.drawLine(377,402,382,407);
			myg.drawLine(382,407,377,412);
		} else {	/*自動再生ボタン*/
			myg.setColor(bgcolor);
			myg.fill3DRect(257,397,28,20,true);
			myg.setColor(mysoftsilver);
			myg.fill3DRect(285,397,28,20,true);
			myg.fill3DRect(313,397,28,20,true);
			myg.setColor(thflag == 2 ? mysilver : mysoftsilver);
			myg.fill3DRect(341,397,28,20,true);
			myg.setColor(thflag == 1 ? mysilver : mysoftsilver);
			myg.fill3DRect(369,397,28,20,true);
			myg.setColor(Color.black);
			myg.setFont(times18b);
			// Shows whole seconds, so any autospeed below 1000 shows as 0.
			myg.drawString(Integer.toString(autospeed / 1000),267,414);
			myg.drawString("-",295,414);
			myg.drawString("+",323,414);
			myg.drawLine(357,402,352,407);
			myg.drawLine(352,407,357,412);
			myg.drawLine(357,403,352,408);
			myg.drawLine(352,408,357,413);
			myg.drawLine(381,402,386,407);
			myg.drawLine(386,407,381,412);
			myg.drawLine(381,403,386,408);
			myg.drawLine(386,408,381,413);
		}
		myg.setColor(Color.white);
		myg.fillOval(180,402,14,14);
		myg.setColor(Color.black);
		myg.fillOval(133,402,14,14);
		myg.drawLine(184,406,190,412);
		myg.drawLine(190,406,184,412);
		myg.setColor(Color.white);
		myg.drawLine(137,406,143,412);
		myg.drawLine(143,406,137,412);
		myg.setColor(mysoft);
		myg.fillRect(151,401,25,15);
		myg.fillRect(198,401,25,15);
		myg.fillRect(25,401,28,16);
		myg.fillRect(77,401,26,16);
		myg.setFont(times14);
		myg.setColor(mygreen);
		// Each count is right-aligned by starting 3 px further left per extra digit.
		myg.drawString(Integer.toString(wwstone),wwstone > 99 ? 153 : wwstone > 9 ? 156 : 160,414);
		myg.drawString(Integer.toString(bbstone),bbstone > 99 ? 200 : bbstone > 9 ? 203 : 207,414);
		// Counts only moves, leaving out the placed stones.
		int moves = kifb - haiti;
		myg.drawString(Integer.toString(moves),moves > 99 ? 29 : moves > 9 ? 32 : 36,414);
		myg.drawString(Integer.toString(haiti),haiti > 99 ? 80 : haiti > 9 ? 83 : 87,414);
		myg.setColor(barcolor);
		myg.drawRect(150,400,26,16);
		myg.drawRect(197,400,26,16);
		myg.drawRect(25,400,28,17);
		myg.drawRect(77,400,26,17);
		myg.fillRect(8,400,17,18);
		myg.fillRect(60,400,17,18);
		myg.setColor(Color.white);
		myg.setFont(times12);
		myg.drawString("\u25a1",11,413);
		myg.drawString("\u25b3",64,413);
		if(!picmode) {
			if(currentlevel > 0) {
				myg.setColor(mysoftsilver);
				myg.fill3DRect(326,495,32,20,true);
				myg.setColor(Color.black);
				myg.drawLine(341,500,341,510);
				myg.drawLine(333,510,349,510);
			}
			if(currentlevel > 1) {
				myg.setColor(mysoftsilver);
				myg.fill3DRect(358,495,32,20,true);
				myg.setColor(Color.black);
				myg.drawLine(368,509,384,509);
				myg.drawLine(368,509,368,499);
				myg.drawLine(368,499,365,502);
				myg.drawLine(368,499,371,502);
			}
		}
		// With leafhint set, readchild3 runs even when there are no children.
		if(leafhint) {
			readchild3(true);
		} else if(currentchildcount > 0) {
			if(picmode) {
				paintmypic();
				if(passflag > 0) {
					paintleafpass();
				}
				readchild3(true);
			} else {	/*分岐の数*/
				myg.setColor(mysoftsilver);
				myg.fill3DRect(326,539,32,20,true);
				myg.setColor(mysoft);
				myg.fill3DRect(359,540,19,19,true);
				myg.setColor(mygreen);
				myg.setFont(times16);
				myg.drawString(Integer.toString(currentchildcount),366,556);
				myg.setColor(Color.black);
				myg.drawLine(332,545,348,545);
				myg.drawLine(348,545,348,555);
				myg.drawLine(348,555,345,552);
				myg.drawLine(348,555,351,552);
			}
		}
		if(rootnode > 0 && !picmode) {
			myg.setColor(mysoftsilver);
			myg.fill3DRect(326,517,32,20,true);
			myg.setColor(Color.black);
			myg.drawOval(338,524,6,6);
			myg.drawOval(335,521,12,12);
		}
	}
}
