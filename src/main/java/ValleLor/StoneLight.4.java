package ValleLor;

import java.applet.Applet;
import java.awt.Event;
import java.awt.TextArea;
import java.util.Random;

public class StoneLight extends Applet implements Runnable
{
	boolean sendflag;
	int thflag; // 自動再生 1=前進 2=後退
	int bansize=19; // 盤面の大きさ
	int sendwait;
	int b; // 石のかずや手番をしめす変数たち
	int x;
	int myflag1;
	int tomo;
	int abc; // フラッグや1つの石の計算に用いる変数
	int tdcount;
	int hama; // 総アゲハマの数
	int wwstone,bbstone;
	int myadsuu; // 二子、九子のための変数
	int tetemode=1; // 入力モード
	int kifb; // 棋譜の最大手数
	int bkfb; // さしている間の最大手数
	int haiti=0; // 指し碁の場合は0, 置き碁の場合は1以上
	int kigotable;
	int ex,ey;
	int xmouse,ymouse; // マウス位置の交点座標
	int autospeed=1000; // スタート時1000 、この値が小さいほど速く、大きいほど遅い
	int newleaf=500;
	int currentnode; // 開いている解説の局面
	int currentindx; // 今表示している手順数
	int currentchildcount; // 表示中の局面の変化数
	int currentlevel; // 変化の深さ
	int rootindx; // ベースラインの手順
	int roothaiti; // 元の置き石の数
	int rootnode;
	int passflag;
	int nodecount;
	/**
	 * Board arrays use a 21-wide grid, a 19x19 board with a one-cell border, so neighbours are ±1
	 * and ±21.
	 */
	int[][] nodecx=new int[150][500]; // 変化の手順
	int[][] movemese2=new int[150][500];
	int[] shapecd=new int[441]; // makeshape2での形の石が更にあっているかを判定するために使う
	int[] cd=new int[441]; // ターンが進む度に石の色が入る
	int[] td=new int[441]; // 連の印
	int[] kd=new int[441]; // 気がある気ナシ判断用
	int[] ed=new int[441]; // 敵味方の石の気を数えるための目
	int[] cx=new int[500]; // 各手の桝目の位置が入る
	/**
	 * Capture record format: move*10000 + pos*10 + flag. For example, move 37 capturing at point
	 * 65 with flag 1 gives 370651.
	 */
	int[] bk=new int[500]; // 取った石: 手数*10000+位置*10+フラグ
	int[] motostone=new int[360]; // 二子局、九子局の時のためにオリジナル対局の石の配置を入れる
	String mesestr="";
	String forekifustr="(;GM[1]FF[1]SZ[19]";
	boolean showmode=true;
	boolean isiban=true; // 碁盤の表示切替
	boolean kurosaki=true;
	boolean macmouse=true;
	boolean leafnumber;
	boolean spaceflag; // 空点の目数計算用
	boolean editok; // 編集中
	boolean changeok; // 変化作成中
	boolean leafhint=true; // ヒントを表示するか
	boolean isbacking; // moveback中
	boolean picmode; // ヒントを連打して盤面が変化するのを封じる
	boolean haitiok=true;
	boolean delmode;
	String paramoves="G";
	String startupmessage="G";
	String openingmese="G";
	String kuroname="不明"; //黒の対局者
	String sironame="不明"; // 白の対局者
	String gameplace="不明";
	String kekka="不明";
	String hituke="不明";
	String gamewari="不明";
	String eventname="不明";
	String gamename="不明";
	String gameround="不明";
	TextArea ta1=new TextArea("",3,50,TextArea.SCROLLBARS_VERTICAL_ONLY);
    Random sysrandom=new Random();

	/**
	 * Flood-fills the shapecd chain at now and returns false as soon as a stone touches a zero
	 * point. It relies on the border cells of shapecd being nonzero, or edge stones would read as
	 * having a liberty. Visited stones are left marked in ed, so makeshape3 or a clear of ed must
	 * follow.
	 */
	public boolean makeshape2(int now){ // 同色の連が空点に接していなければtrue
			int cdn=shapecd[now];
			ed[now]=1;
			if((shapecd[now+21]!=0)&&(shapecd[now-21]!=0)&&(shapecd[now+1]!=0)
				&&(shapecd[now-1]!=0)
				&&((ed[now+21]!=0)||(shapecd[now+21]!=cdn)||makeshape2(now+21))
				&&((ed[now-21]!=0)||(shapecd[now-21]!=cdn)||makeshape2(now-21))
				&&((ed[now+1]!=0)||(shapecd[now+1]!=cdn)||makeshape2(now+1))
				&&((ed[now-1]!=0)||(shapecd[now-1]!=cdn)||makeshape2(now-1)))
				return true;
			else return false;
			}
	/**
	 * This follows only the ed marks left by makeshape2, so it erases just the stones that were
	 * visited. On an early false that may be part of the chain.
	 */
	public void makeshape3(int now){ // makeshape2で印を付けた連をshapecdから消す
			shapecd[now]=0;
			ed[now]=0;

			if(ed[now+21]!=0) makeshape3(now+21);
			if(ed[now-21]!=0) makeshape3(now-21);
			if(ed[now+1]!=0) makeshape3(now+1);
			if(ed[now-1]!=0) makeshape3(now-1);
			}

	public boolean mouseDown(Event evt,int x,int y){
		if(mymouse(evt,x,y)) repaint();
		return true;}

	public boolean mouseMove(Event evt,int x,int y){
		int i;
		if((x<=381)&&(y<=381)){
  		// Each 20-pixel cell (i*20-19, i*20+1] maps to its centre i*20-9. For example, x=35 gives
  		// i=2 and 31.
  		for(i=1;i<20;i++) if((x>i*20-19)&&(x<=i*20+1)){
  			xmouse=i*20-9;break;}
  		for(i=1;i<20;i++) if((y>i*20-19)&&(y<=i*20+1)){
  			ymouse=i*20-9;break;}

  		if((ex!=xmouse)||(ey!=ymouse)){
  			ex=xmouse;ey=ymouse;
  			}
  		}
  	return true;}

	public void moveback(){
		int i=0,i2,i3,i4;
		if(b<=haiti) return;
		i2=cx[b];i3=cd[i2];
		kinoff();
		if(i2!=0){
	    if((hama>0)&&(bk[hama]/10000==b)){
	    	// This must run before cd[i2] is cleared, because moveback2 picks the restored colour
	    	// from cd[cx[b]].
	    	i4=hama; // moveback2でhamaが減るので先に取っておく
 				for(i=1;i<=i4;i++) if(bk[i]/10000==b) moveback2(bk[i]%10000/10);}
			cd[i2]=0;td[i2]=kd[i2]=0;
	    ta1.setText("");
	    }
		else ta1.setText(" PASS！");
		b--;i2=cx[b];x=0;
		// After stepping back, if the new last move captured, has a nonzero flag, and that point
		// is still empty, the point is marked with 600.
		if((hama>0)&&(bk[hama]/10000==b)&&(bk[hama]%10>0)&&(cd[bk[hama]%10000/10]==0))
		td[bk[hama]%10000/10]=600;
    // A pass (i3<1) has no stone colour, so the side to move is taken from the move parity and
    // kurosaki.
    if((i3==5)||(i3<1)&&(kurosaki==((b-haiti)%2==1))) kimanager(5,1);
		else if((i3==1)||(i3<1)&&(kurosaki==((b-haiti)%2==0))) kimanager(1,5);
		if(b==haiti){
			if(!showmode) haitiok=true;
			else if(currentnode==0) ta1.setText(startupmessage);
			}
    currentindx=b;if(currentlevel==0) rootindx=b;
		if((b<=haiti)||(cx[b]!=0)){
			if((thflag==2)&&(b>haiti)) ta1.setText("自動後退中");}
		else ta1.setText(" PASS！");
		if(b<newleaf){
			isbacking=true;readchild1();
			if(currentnode>0||b>haiti) readmovemese();
			isbacking=false;
			}
		}
	public void moveback10(){
		int i,i2;
		if(b<=haiti) return;
		// Steps back at most 10 moves and never past haiti.
		i2=b-haiti;if(i2>10) i2=10;
		for(i=0;i<i2;i++) moveback();
		}
	public void moveback2(int i2){
		if(cd[cx[b]]==1){cd[i2]=5;bbstone--;}
		else{cd[i2]=1;wwstone--;}
		hama--;
		}
	public void myauto(){
		if(thflag==1){
			zensin();
			if(b==kifb) thflag=0;
			repaint();}
		else if(thflag==2){
			moveback();
			if(b==haiti) thflag=0;
			repaint();}
		}
	public int myisdigit(char c){
		// Maps '0'..'9' to 0..9 and any other character to -1.
		if((c>'/')&&(c<':')) return (int)c-48;
		else return -1;
		}
	public boolean mykey(Event evt,int x){
		if(picmode){
			if(leafkey(x)>0) return true;
			else return false;}
		if((picmode||editok||changeok)) return false;
		if(showmode){
			if(leafkey(x)>0) return true;
			else if(x==1007){zensin();return true;}
			else if(x==1004){moveback10();return true;}
			else if(x==1005){zensin10();return true;}
			else if(x==1001){finalkyokumen();return true;}
			else if(x==1003){if(currentlevel>0) backroot();return true;}
			else if(x==1002){
				if(currentlevel>1) backparent();
				else if(currentlevel==1) backroot();
				return true;}
			else if(x==1025){addkifustr();return true;}
			else if(x==1008){setleafhint();return true;}
			else if((x==52)&&(thflag!=2)){ //"4"
				// Reverse play is not started at the first move.
				thflag=(b==haiti?0:2);return false;}
			else if(x==53){ //"5"
				thflag=0;
				if(ta1.getText().indexOf("自動")>-1) ta1.setText("");
				return false;}
			else if((x==54)&&(thflag!=1)){ //"6"
				thflag=(b==kifb?0:1);return false;}
  		else if((x==43)&&(autospeed<9000)){autospeed+=1000;return true;}
  		else if((x==45)&&(autospeed>1000)){autospeed-=1000;return true;}
    	}
    if(x==1006){moveback();return true;} // moveback
	else if(x==1000){
		if(showmode) backopening();
		else makefresh();
		return true;
		}
    return false;}
    public int mymm(int x){
    	// Converts an index to a pixel centre. For example, index 22 is row 1 and gives 11.
    	return x/21*20-9;
    	}
   	public boolean mymouse(Event evt,int x,int y){
   		int i1,i2,i3,i4;
   		if((x>237)&&(x<316)&&(y>494)&&(y<516)&&(!delmode)){
  			leafnumber=((evt.modifiers&4)!=0)||((evt.modifiers&1)!=0);
  			isiban=!isiban;return true;}
  		if(thflag>0){
  			if((x>237)&&(x<316)&&(y>516)&&(y<538)){
  				thflag=0;
  				if(ta1.getText().indexOf("自動")>-1) ta1.setText("");
  				return true;}
  			else if((y>397)&&(y<418)){
  				if((x>285)&&(x<313)&&(autospeed>1000)){autospeed-=1000;return true;}
  				else if((x>313)&&(x<341)&&(autospeed<9000)){autospeed+=1000;return true;}
  				else if((x>341)&&(x<369)&&(thflag!=2)){thflag=2;return true;}
  				else if((x>369)&&(x<397)&&(thflag!=1)){thflag=1;return true;}
  				}
  			return false;}
  		// This is the board pixel extent, 382 for a 19 board.
  		i1=11+(bansize-1)*20+11;
  		if((!(picmode||editok))&&(x<i1)&&(y<i1)&&((showmode)||(tetemode==1))&&(cd[i4=setmym()]>0)){ // 盤上の石をクリック
	  		if((evt.modifiers&1)!=0){ // シフト: その石を打った手まで戻る
				// Steps back until the clicked stone's move is the last one shown. Clicking a
				// stone never played from this line does nothing.
				for(i2=b;i2>haiti;i2--) if(cx[i2]==i4){
   					for(i3=b;i3>i2;i3--) moveback();
   					return true;}
   				return false;}
			if((currentnode==0)&&((evt.modifiers&2)!=0)){ // コントロール: その石の手で局面を作り直す
				for(i2=b;i2>haiti;i2--) if(cx[i2]==i4){resetkyokumen(i2);return true;}
	  			return false;}
	  		}
  		if(!showmode){ // 入力モードの操作
	 			if((y>397)&&(y<424)){
		 			if((x>285)&&(x<308)&&(tetemode!=1)){tetemode=1;return true;}
		 			else if((x>313)&&(x<336)&&(tetemode!=3)){tetemode=3;return true;}
		 			else if((macmouse)&&(x>341)&&(x<364)&&(tetemode!=2)){tetemode=2;return true;}
		 			else if((x>373)&&(x<397)&&(b==haiti)){kurosaki=!kurosaki;return true;}
		  		}
	  		if((y>404)&&(y<425)&&(tetemode==1)){
	  			if((x>216)&&(x<244)){makefresh();return true;}
	  			else if((x>244)&&(x<272)){moveback();return true;}
	  			}
	  		if((y>398)&&(y<434)&&(x>61)&&(x<208)&&(tetemode!=1)){ // 記号の選択
	  			if(x>188) spaceflag=!spaceflag;
	  			else{i1=(x-44)/18+((y>415)?8:0);kigotable=(i1==kigotable?0:i1);}
	  			return true;}}
  		else{ // if(showmode)
				if(!(picmode||editok||changeok)){ // 最初,10戻る,1戻る,1進む,10進む,最後
					if((y>397)&&(y<418)){
		  			if((x>229)&&(x<257)){backopening();return true;}
		  			else if((x>257)&&(x<285)){moveback10();return true;}
		  			else if((x>285)&&(x<313)){moveback();return true;}
		  			else if((x>313)&&(x<341)){zensin();return true;}
		  			else if((x>341)&&(x<369)){zensin10();return true;}
		  			else if((x>369)&&(x<397)){finalkyokumen();return true;}}
					if((x<i1)&&(y<i1)&&((evt.modifiers&4)!=0)){moveback();return true;}}
				if((!changeok)&&(!editok)){// 次の手順
					if((x<i1)&&(y<i1)&&((picmode||leafhint))){
						if(delmode) checkmydel();
						else readchild4();
						return true;}
					else if((x>161)&&(x<225)&&(y>397)&&(y<420)){
						if(delmode){
							offdelmode2();return true;}
						if((leafhint)||(currentchildcount>0)){
							if(!leafhint&&(!picmode||(x<200))){ // 途中の変化をみながら選択
									setpicmode(!picmode);return true;}
							else if((x>200)&&(passflag>0)){
							if(passflag<1000) clickleaf(passflag);
							else clickmain();
							return true;}}}}
	  		}
  		if(y>494){
  			if((y<516)){
  				if(x<79){
 						if(sendflag){
							if(sendwait==0) sendkifu();
							return false;}
						addkifutext();return false;}
  				else if(x<158){if(!(picmode||changeok||editok)){setreset();return true;}}
  				else if(x<237){if(!(picmode||changeok||editok)){mypass();return true;}}
  				else if(x<316) return false;
  				else if(x<358) {if(!(picmode||changeok||editok)&&showmode&&(currentlevel>0)){backroot();return true;}}
  				else if(x<390){if(!(picmode||changeok||editok)&&showmode&&(currentlevel>1)){backparent();return true;}}}
  			else if(y<538){
  				if(x<79) {if(!(picmode||changeok||editok)&&showmode){addkifustr();return true;}}
  				else if(x<158){if(!(picmode||changeok)&&showmode){editcc(x);return true;}}
  				else if(x<237){if(!(picmode||changeok||editok)&&showmode){setleafhint();return true;}}
  				else if(x<316) {if(!(picmode||changeok||editok)&&showmode&&(kifb>haiti)){thflag=(b<kifb?1:2);return true;}}
  				else if(x<358){if(!(picmode||changeok||editok)&&showmode&&(rootnode>0)){backtomain();return true;}}}
  			else if(y<560){
  				if(x<79) {if(showmode&&!(picmode||changeok||editok)){delmoves();return true;}}
  				else if(x<158){if(showmode&&!(picmode||editok)&&(currentlevel>0)){changeleaf(x);return true;}}
  				else if(x<237){if(showmode&&!(picmode||editok||changeok)){myread();return true;}}
  				else if(x<316){if(!(picmode||editok||changeok)){if(showmode) setmakemode();else setshowmode();return true;}}
  				else if((x<400)&&(!(changeok||editok))){
  					if(x<377){
  						if(delmode){offdelmode2();return true;}
  						if(((leafhint)||(currentchildcount>0))&&!(leafhint)){setpicmode(!picmode);return true;}}
  					else if(passflag>0){
  						if(passflag<1000) clickleaf(passflag);
  						else clickmain();
  						return true;}}
 					}
 				}
		if(x<i1&&y<i1&&!showmode){
  		makemodeinput((evt.modifiers&4)==0);return true;}
  	ta1.setText("");return false;}
  public int mynn(int x){
  	// Column pixel centre of an index. For example, 22%21=1 gives 11.
  	return x%21*20-9;
 		}
  public void mypass(){
  	kinoff();
  	// Black is to move when the number of moves past haiti is even and kurosaki is true. cx[b]=0
  	// marks the pass.
  	if(kurosaki==((b-haiti)%2==0)){
  		ta1.setText(" 黒 が パ ス !");b++;cx[b]=x=0;kimanager(5,1);}
   	else{
  		ta1.setText(" 白 が パ ス !");b++;cx[b]=x=0;kimanager(1,5);}
  	if(b>bkfb) kifb=b;
  	}
  public int myrandom(int x){
		int i=sysrandom.nextInt();
		if(i<0) i=-i;
		// x must be positive.
		return (i%x);
		}
  public void myread(){
  	int i,i2;
  	if(ta1.getText().indexOf("(;")<0) return;
  	for(i=0;i<=nodecount;i++) for(i2=0;i2<320;i2++) movemese2[i][i2]=0;
		kuroname=sironame=gameplace=kekka=hituke=gamewari=eventname=gamename=gameround="不明";
		mesestr="";
		startupmessage=openingmese="G";forekifustr="(;GM[1]FF[1]SZ["+Integer.toString(bansize)+"]";
		paramoves=ta1.getText();setreset();
		}
  public void myreset(){
  	kinoff();
  	haiti=roothaiti;
  	int i,i2,i3,i4;
  	int i8=0;
		// Setup stones come first in nodecx[rootnode], so the move list starts i8 entries later.
		if(myadsuu>0) i8=myadsuu;
  	for(i=b;i>0;i--){
  		if((i2=cx[i])>0){
  	  	td[i2]=kd[i2]=0;
				if(i>haiti) cd[i2]=0;
				else if((myadsuu>0)&&(i>(haiti-myadsuu))){
					i4=i-(haiti-myadsuu);
					cd[i2]=(i4%2==0?1:5);
					}
				else cd[i2]=motostone[i]/1000;
				}
  		}
  	for(i=1;i<=hama;i++) bk[i]=0;
  	wwstone=bbstone=x=hama=0;b=haiti;
  	// The low three digits of the first entry hold the move count.
  	kifb=nodecx[rootnode][0]%1000+haiti;
  	kurosaki=nodecx[0][0]%10000<2000;
  	for(i=haiti+1;i<=kifb;i++){
  		cx[i]=nodecx[rootnode][i-haiti+i8];
  		}
  	// zensin updates rootindx, so the target is read first.
  	i3=rootindx; // zensinでrootindxが変わるので先に取っておく
  	for(i=haiti+1;i<=i3;i++){
  		zensin();
  		}
  	if(b==haiti){
  		currentindx=b;readchild1();
  		}
  	}
  /**
   * Spreads abc into kd over the tomo-coloured chain. It clears ed around each stone so a later
   * liberty count starts from zero.
   */
  public void newki11(int i){ // 周囲の同色の石に同じ気index値を置く関数
  	kd[i]=abc;
  	ed[i-21]=0;ed[i+21]=0;ed[i-1]=0;ed[i+1]=0;
  	if((kd[i+21]==0)&&(cd[i+21]==tomo)) newki11(i+21);
  	if((kd[i-21]==0)&&(cd[i-21]==tomo)) newki11(i-21);
  	if((kd[i+1]==0)&&(cd[i+1]==tomo)) newki11(i+1);
  	if((kd[i-1]==0)&&(cd[i-1]==tomo)) newki11(i-1);}
 	/**
 	 * The caller must reset abc and tdcount and clear ed. Each empty neighbour is counted once
 	 * because of the ed check. Border cells must hold a nonzero cd value other than tomo.
 	 */
 	public void newki2(int i){ // tomoの連にmyflag1の印を付け、その気をabcに数える
  	td[i]=myflag1;
  	tdcount++;
  	if((cd[i+21]==0)&&(ed[i+21]==0)){ed[i+21]=1;abc++;}
  	if((cd[i-21]==0)&&(ed[i-21]==0)){ed[i-21]=1;abc++;}
  	if((cd[i+1]==0)&&(ed[i+1]==0)){ed[i+1]=1;abc++;}
  	if((cd[i-1]==0)&&(ed[i-1]==0)){ed[i-1]=1;abc++;}

  	if((td[i+21]==0)&&(cd[i+21]==tomo)) newki2(i+21);
  	if((td[i-21]==0)&&(cd[i-21]==tomo)) newki2(i-21);
  	if((td[i+1]==0)&&(cd[i+1]==tomo)) newki2(i+1);
  	if((td[i-1]==0)&&(cd[i-1]==tomo)) newki2(i-1);}
	}
