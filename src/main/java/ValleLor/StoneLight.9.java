package ValleLor;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.TextArea;

/**
 *  Main class
 *  Java言語による囲碁アプレット
 */
public class StoneLight extends Applet implements Runnable 
{
	Thread		th;		// Threadにする

	//
	int 		thflag;		// スレッドの実行 or 停止

	int b, x;		// セットした手数, 着手座標
	int hama, wwstone, bbstone;	// アゲ石数, 白石, 黒石
	int kifb, bkfb, haiti, kurohaiti, sirohaiti, myadsuu;
	int newleaf=500;						// 新しい枝のvine値（最初は500からはじめる）
	int currentnode, currentindx, currentchildcount,currentlevel,rootindx;
	int roothaiti;							// 原点となる指定石数（最初は0だが指定後は非0)
	int rootnode;
	int passflag; 							// root内のpassの有無
	int nodecount;							// 現在最新の枝番
	int bkhaitisuu;						// 指定された盤面情報の持ち石数
	int bknokorisuu;
	int []nodeinfo	= new int[150];		// 枝の手順（Y) 
	int [][]nodecx	= new int[150][500];	//				    map（X）
	int [][]movemese2	= new int[150][500];
	int []cd		= new int[441];			// 盤
	int []td		= new int[441];			// 盤のマーキング用
	int []kd		= new int[441];
	int []ed		= new int[441]; 		// 連の探索済みマーク
	int []kigoindx  = new int[441];
	int[]   cx 		= new int[500];		// 手順xについてのテーブル0, !=0

	int []bk		= new int[500];		// アゲ
	int []motostone	= new int[360];		// 開始時の盤に乗っているであろう石
	int []haitistone	= new int[360];	// 初期に置かれた石/着手ではない
	int []bkhaiti	= new int[360];		// 盤面コピーした石
	int []bknokori  = new int[500];

	char[] mycc		= {'t','a','b','c','d','e','f','g','h','i','j','k','l','m','n','o','p','q','r','s'};

	String meseyon2;
	String mesestr="";					// 枝ごとの着手
	String forekifustr = "(;GM[1]FF[1]SZ[19]";
	String motomese="";
	boolean showmode = true;
	boolean kurosaki = true;
	boolean motokurosaki = true;
	boolean leafnumber;
	boolean bkkurosaki = true;
	
	String paramoves = "G";
	String startupmessage = "G";
    Color mizucolor = new Color(0, 255,255);

    Font times14 = new Font("TimesRoman", Font.PLAIN, 14);
    Font times12 = new Font("TimesRoman", Font.PLAIN, 12);
    Font helve11 = new Font("TimesRoman", Font.PLAIN, 11);
    Graphics myg;

	TextArea ta1	= new TextArea("",3,50,TextArea.SCROLLBARS_VERTICAL_ONLY);

	public void setreset(){
		if(showmode){
			bkfb=kifb=sirohaiti=kurohaiti=nodecount=rootnode=currentchildcount=0;
			currentlevel  = currentnode = 0;
			newleaf=500;
			passflag = 0;
			ta1.setText("");
			startupmessage="G";
			motomese="";

			kinoff();
			// Only points played so far are cleared. A cx value of 0 is a pass and touches
			// nothing.
			for(;b>0;--b) {
				int mym;
				if((mym=cx[b])>0){
					cd[mym]=td[mym]=kd[mym]=0;
				}
			}
			for(int i=1;i<=hama;++i)
				bk[i]=0;
			// 22 to 418 runs from row 1 column 1 to row 19 column 19 of the 21-wide board.
			for(int i=22;i<419;i++)
				kigoindx[i]=0;
			haiti=b=wwstone=bbstone=x=hama=0;
			kurosaki=true;
			if(!paramoves.equals("G")&&paramoves.indexOf(";")>0){
				readmovesdata();
				setadvance();
			}
			ta1.setText(startupmessage);
			return;
		}
		if(bkhaitisuu>0){
			// A board copy is restored only onto an empty board.
			if(b>0){
				ta1.setText("CALL NG  ( You have to clear the board )");
			} else {
				kurosaki= bkkurosaki;
				b=haiti=bkhaitisuu;
				for(int i=bkhaitisuu;i>0;--i) {
					haitistone[i] = bkhaiti[i];
					// Saved stones are colour*1000+point: 5044 puts colour 5 on point 44.
					cd[cx[i] = bkhaiti[i] % 1000] = bkhaiti[i] / 1000;
				}
	
			}
		}
	}

	public void setshowmode(){
		showmode = true;
		int num2=0;
		if(b==0){
			haiti=roothaiti;
			kifb=nodecx[0][0]%1000 + haiti;
			kurosaki=(nodecx[0][0]%10000<2000)?true:false;
			datarefresh();
			for (int i=1;i<=kifb;i++){
				if(i>haiti)
					cx[i] = nodecx[0][i-haiti];
				else
					cd[cx[i] = motostone[i] % 1000] = motostone[i] / 1000;

			}
			setadvance();
			currentindx = haiti;
			currentchildcount = readchild2();
		} else {	// 初期化
			num2 = b-haiti;		// mainmoves
			for(int i0=0;i0<(nodecount+1);i0++)
				for(int i1=0;i1<=360;i1++)
					movemese2[i0][i1]=0;
			mesestr="StoneLeaf";
			nodecount=0;
			nodeinfo[0]=haiti * 1000000;
			bkfb=kifb=b;
			myadsuu = 0;
			motokurosaki = kurosaki;
			// The header packs first colour and move count: black first with 37 moves gives 1037.
			// setshowmode reads the count with %1000 and the colour with %10000<2000, so the count
			// must stay below 1000.
			nodecx[0][0] = (kurosaki ? 1000 : 5000) + num2;	// MainMoves
			for(int i=1;i<=num2;i++){
				nodecx[0][i] = cx[i+haiti];
			}
			for(int i=1;i<=haiti;i++) {
				motostone[i]   = haitistone[i];
			}
			roothaiti = haiti;
			if(b==haiti&&b==bkhaitisuu){ // 盤面コピーで持ち石数がある場合
				int pp=bkhaitisuu;
					// This counts down from the last saved stone. pp reaches 0 only if every saved
					// stone still sits on the board in its colour, and only then are the remaining
					// saved moves appended.
					while(pp>0 && cd[bkhaiti[pp] % 1000]==bkhaiti[pp] / 1000)
						pp--;	// bkhaitiの中に盤面と合致しない石があるかのチェック
				if(pp==0){
					kifb += bknokorisuu;
					bkfb=kifb;
					nodecx[0][0] += bknokorisuu;
					for(int i=haiti+1;i<=kifb;i++){
						nodecx[0][i] = cx[i]= bknokori[(i-haiti)];
					}
				}
			}
			if(haiti>0){
				startupmessage = new StringBuffer(String.valueOf(motomese = new StringBuffer("\n++ ").append(kurosaki?"●":"○").append(" ++  |    AdvanceMoves : ").append(Integer.toString(haiti)).append("    |    MainMoves : ").toString())).append(Integer.toString(kifb-haiti)).toString();
			}else{
				startupmessage = "\n MainMoves : ";
				motomese = "\n MainMoves : ";
				startupmessage = new StringBuffer(String.valueOf(startupmessage)).append(Integer.toString(kifb)).toString();
			}
			// この段階でcx,cdがはっきりした！
			forekifustr = "(;GM[1]FF[1]";
			if(b==haiti && !kurosaki){		// 後手打ち出し
				forekifustr += "NE[W]";
			}
			if(haiti>0){
				int x1=0,x2=0;
				String hstr1 = "AB";
				String hstr2 = "AW";
				char[] hz1={'[','5','5',']'};
				for(int i=1;i<=haiti;i++){
					// For point 44, 44/21=2 and 44%21=2, so it is written as "[bb]".
					hz1[1]=mycc[cx[i] / 21];
					hz1[2]=mycc[cx[i] % 21];
					motostone[i] = haitistone[i];
					if(haitistone[i] / 1000 ==1){
						x1++;
						hstr1 += String.valueOf(hz1);
					} else {
						x2++;
						hstr2 += String.valueOf(hz1);
					}
				}
				if(x1>0) forekifustr += "\n"+hstr1;
				if(x2>0) forekifustr += "\n"+hstr2;
			}
		}
		ta1.setText(startupmessage);
	}

	public String sgfmokusuu(){
		// "B+0.5" gives 半目, "W+6.5" gives "6 目半" and "W+6" gives "6 目". At least three characters
		// are needed.
		if(meseyon2.charAt(2)=='0')
			return "半目";
		String str1 = meseyon2.substring(2);
		int pp=-1;
		if(str1.indexOf(".")>-1)
			pp = str1.indexOf(".");
		return pp>-1 ?  new StringBuffer(String.valueOf(str1.substring(0,pp))).append(" 目半").toString() : new StringBuffer(String.valueOf(str1)).append(" 目").toString();
	}

	public void siroset(){
		kinoff();		// 最後の凹みを消す
		cd[x]=5;	b++;	//  白石をおく
		cx[b]=x;	//  着手をmapに書きこみ
		kimanager(1,5);
	}

	public void start(){	// Threadの開始
		if(th==null){
			th	= new Thread(this);
			th.start();
		}
	}

	public void stop(){		// Threadを停止する
		if(th != null){
			th.stop();
			th=null;
		}
	}

	public String StringReplace(String strData, String strBf, String strAf, boolean mojiana) {
		while(strData.indexOf(strBf) > -1) {
			strData = strData.substring(0,strData.indexOf(strBf))+strAf+strData.substring(strData.indexOf(strBf)+strBf.length());
			// Without mojiana only the first occurrence is replaced.
			if(!mojiana) break;
		}
		return strData;
	}

	public void suutuke(int shita, int mym) {
		// A stone valued 1 gets white or cyan digits, and any other stone gets black or red.
		int ofs = (cd[cx[mym]] == 1)?1:0;	// 白は1=(true)
		int x_size = mymm(cx[mym])-3;
		int y_size = mynn(cx[mym])+5;
		if(shita < 10) {
			myg.setFont(times14);
		} else if (shita < 100){
			x_size -= 2;
			myg.setFont(times12);
		} else {
			x_size -= ofs!=0?4:5;		// 白ofs=4 　黒ofs=5にした
			myg.setFont(helve11);
		}
		if (showmode && leafnumber && haschild(mym))
			myg.setColor(ofs!=0?mizucolor:Color.red);
		else
			myg.setColor(ofs!=0?Color.white:Color.black);
		myg.drawString(Integer.toString(shita),x_size,y_size);
	}

	public boolean teteken(){
		int mym = setmym();
		if(cd[mym]>0 || td[mym]==1501 || td[mym] == 600){	// 600は打てないマーク
			ta1.setText("Oh . you can not play there !");
			return false;
		} else {
			x=mym;
			return true;
		}
	}

	public void toriage11(int color1,int color2, int	mym){
		// A color1 neighbour means a chain search is needed. With no color1 neighbour and no empty
		// neighbour, the lone stone is taken directly.
		if(cd[mym+21]==color1||cd[mym-21]==color1||cd[mym+1]==color1||cd[mym-1]==color1) {
			if (tumari(mym))
				toriage13(mym);
			else
				edok(mym);
		} else if(!(cd[mym+21]==0||cd[mym-21]==0||cd[mym+1]==0||cd[mym-1]==0))
			toriage12(color2,mym);
	}

	public void toriage12(int color, int	mym){
		toriage14(mym);
		td[mym] = kd[mym] = 0;
		if(!(cd[cx[b]+21]==0||cd[cx[b]+21]==color||kd[cx[b]+21]==1)
			&&!(cd[cx[b]-21]==0||cd[cx[b]-21]==color||kd[cx[b]-21]==1)
			&&!(cd[cx[b]+1]==0||cd[cx[b]+1]==color||kd[cx[b]+1]==1)
			&&!(cd[cx[b]-1]==0||cd[cx[b]-1]==color||kd[cx[b]-1]==1)) 
			{
				// The capturing stone has enemy stones on all four sides, so this point gets 600,
				// which teteken refuses, and the record's last digit becomes 1.
				td[mym] = 600;				// 自殺のトリアゲ 600にしているだけ
				bk[hama]++;
			}
		cd[mym]=0;
	}

	public void toriage13(int mym){
		toriage14(mym);
		// ed is cleared before recursing, so each stone is removed once.
		td[mym]=kd[mym]=cd[mym]=ed[mym]=0;
		if(ed[mym+21]!=0) toriage13(mym+21);
		if(ed[mym-21]!=0) toriage13(mym-21);
		if(ed[mym+1]!=0) toriage13(mym+1);
		if(ed[mym-1]!=0) toriage13(mym-1);
	}

	public void toriage14(int  mym){
		if(cd[mym]==1) ++wwstone; else ++bbstone;
		// A capture record packs move number and point: move 12 taking point 44 stores 120440. The
		// last digit stays 0 so toriage12 can raise it to 1.
		bk[++hama]=b*10000+ mym*10 ;
	}

	public boolean tumari(int  mym){
		ed[mym]=1;
		// This returns false as soon as any liberty is reached. It returns true only after the
		// whole chain is searched, which leaves every stone of the chain marked in ed for
		// toriage13.
		if((cd[mym+21]==0||cd[mym-21]==0||cd[mym+1]==0||cd[mym-1]==0)
			||((ed[mym+21]==0&&cd[mym+21]==cd[mym])&&!tumari(mym+21))
			||((ed[mym-21]==0&&cd[mym-21]==cd[mym])&&!tumari(mym-21))
			||((ed[mym+1]==0&&cd[mym+1]==cd[mym])&&!tumari(mym+1))
			||((ed[mym-1]==0&&cd[mym-1]==cd[mym])&&!tumari(mym-1))) return false;
		return true;
	}

	public void update(Graphics g) {
		paint(g);
	}


	public void zensin(){		// 「前進」ボタン
		// This keeps cx[b+1] below index newleaf. The start value 500 equals cx's length.
		if(b>=kifb||b>(newleaf-2)) return;		// newleaf=500 初期
		x=cx[b+1];
		if (x==0){
			ta1.setText(" PASS！");
			kinoff();
			++b;
		} else {
			ta1.setText("");
			// Parity since the set stones picks the colour: with kurosaki true, the first move
			// after haiti is black.
			if((b-haiti)%2==0 ==  kurosaki) kuroset(); else siroset();
		}
		if(b==kifb)ta1.setText(" No  more  moves .");
		else if(thflag==1) ta1.setText("自動前進中");
		currentindx	= b;
		if(currentlevel==0) rootindx = b;
		readmovemese();
		readchild1();	//  bool値の更新と共に分岐枠をリフレッシュ
	}

	public void zensin10(){	// 10手進む
		if(b>=kifb)
			return;
		int temp= kifb-b;
		if(temp>10)temp=10;
		// zensin returns without moving at the newleaf limit, so fewer than ten moves can result.
		for(int i=0;i<temp;i++)zensin();
	}

}
