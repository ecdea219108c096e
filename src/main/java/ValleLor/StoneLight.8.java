package ValleLor;

import java.applet.Applet;
import java.awt.TextArea;
import java.io.IOException;
import java.net.URL;

public class StoneLight extends Applet implements Runnable {

	String sendpath = "";
	String sendtarget = "_top";

	Thread th;
	int thflag;
	int sendwait;

	int b,x;		//番号
	int hama;		//アゲコマ
	int wwstone;		//取った数
	int bbstone;
	int tetemode = 1;	//手順モード
	int kifb;		//最終手番号
	int bkfb;
	int haiti;		//配置コマ数
	int myadindx;		//ｓｔａｒｔ直前位置
	int ex,ey;		//画面座標
	int tanimove;		//通常手数
	int kurohaiti,sirohaiti;	//先配置黒白コマ数

	int myadsuu;		//追加先行着手数

	int autospeed = 1000;	//自動再生速度
	int newleaf = 500;	//新着手点色

	int timesuu;
	int lefttimesuu;	//消費、残時間表示数

	int kurobyostart;	//秒読み開始番号
	int sirobyostart;
	int kurobyoindx = 1;	//秒読み着手数
	int sirobyoindx = 1;

	// ForeChain Nodetree

	int currentnode;		//着点枝番号
	int currentchildcount;	//後手表示用
	int currentlevel;		//枝の深さ
	int roothaiti;

	int rootnode;			//枝分かれ元ノード
	int passflag;		//はみだし手番を読み込んだ場合

	int nodelevel;		//族の深さ
	int nodecount;		//brotherの数
	int paraindx;		//パラメータ位置
	int cmeseindx;		//コメントの最初
	int nodeindx;		//check用ノード
	int bkhaitisuu;
	int bknokorisuu;
	int newcount;


	int[] firstchild=new int[150];			//ノード親子関係
	int[] nodeinfo=new int[150];			//ノード番号、兄弟関係
	int[][] nodecx=new int[150][500];		//ノードごとのcx
	int[][] movemese2=new int[150][500];		//ノードごとのメッセージ

	//**********
	int[] shapecd=new int[441];
	int[] cd=new int[441];				//各点の石の色
	int[] kigoindx=new int[441];

	//**********
	int[] cx=new int[500];				//着手点
	int[] bk=new int[500];				//アゲたコマ
	int[] motostone=new int[360];			//モトのコマ座標
	int[] movetime=new int[500];			//消費時間
	int[] leftmovetime=new int[500];		//残り時間
	int[] haitistone=new int[360];			//配置コマ

		//**********　おためし　**********

	int[] bkhaiti=new int[360];
	int[] bknokori=new int[500];

	//**********　おためし　**********

	char[] mycc = {'t','a','b','c','d','e','f','g','h','i','j','k','l','m','n','o','p','q','r','s'};

	String yon1;
	String meseyon3;

	String forekifustr = "(;GM[1]FF[1]SZ[19]";
	String sgftree2;
	String motomese = "";

	boolean showmode = true;
	boolean advancemoves;
	boolean kurosaki = true;
	boolean motokurosaki = true;
	boolean showxy;				//座標表示
	boolean bkkurosaki = true;

	boolean leafhint = true;		//"徹底ｈｅｌｐ"
	boolean picmode;			//ズームモード
	boolean haitiok = true;

	String paramoves="G";
	String startupmessage = "G";		//初期表示メッセージ
	URL myfn1;
	TextArea ta1 = new TextArea("",3,50,1);

	public void readsgftree() {

		// The value above 1000000 holds the count of setup stones; the lower six digits hold
		// parent node and branch offset, as in line 299.
		nodeinfo[0] = haiti * 1000000;			//上位の桁に配置コマ数

		sgftree2=paramoves;

		int semi;
		int ikb;		//枝終わりが「))」なら1（複数の枝）

		if( (semi=sgftree2.indexOf(";")) > -1 ){

			sgftree2=sgftree2.substring(semi+1);

			// 1 when the tree has more than one branch, so the parent table in readsgftree2 is
			// only built when it can matter.
			if( paramoves.indexOf("))") > 0 || paramoves.indexOf(")\n)") > 0 ) {
				ikb = 1;
			}else{
				ikb = 0;
			}

			paraindx = semi + 1;

			if( (semi=sgftree2.indexOf(";")) > -1 ){
				int kakko;
				// Whichever comes first, ";" or "(;", ends the root node, so a variation straight
				// after the root is not skipped.
				if( (kakko=sgftree2.indexOf("(;")) > -1 && kakko < semi ){
					semi = kakko;
				}

				//********** sgftree2の先頭は次の";"か"(;"

				sgftree2=sgftree2.substring(semi);
				paraindx = paraindx + semi;


				forekifustr = paramoves.substring( 0,paraindx );

			//********** メインのSgftreeが完成（コメント含むならフル、含まないなら必要な先まで）

				if( cmeseindx > 0 ) {		//****** 連続コメントのときはforekifustr変換
					// cmeseindx packs two indices: the cut start is cmeseindx/10000 and the resume
					// point is cmeseindx%10000, so 1200034 removes characters 119 to 33... of the
					// string between position 119 and position 34 as packed.
					forekifustr =
						forekifustr.substring( 0,(cmeseindx/10000)-1 ) +
							forekifustr.substring(cmeseindx%10000);
				}

			//********** forekifustr完成（メインの部分のsgftree,ChainSgftree含む、コメントTrim）
				readmyleaf();

			//********** メインのsgftreeの条件を読み込み（nodecx[0]/nodeinfo[0]完成）

				if( myadsuu > 0 ) {		//********** 追加先行着手があるときはその直前まで
					forekifustr = paramoves.substring( 0,myadindx );
				}

				// The thousands digit of nodecx[n][0] gives the first colour: 1000 means black,
				// 5000 white. The low three digits give the move count.
				kurosaki = ( nodecx[0][0] < 2000 ? true : false );
				motokurosaki = kurosaki;
				while((kakko = sgftree2.indexOf("(;")) > -1) {

					sgftree2 = sgftree2.substring(kakko + 2);
					paraindx = paraindx + kakko + 2;
					nodecount += 1;
					// Clamped to stay inside the 150-slot arrays. Any later branches overwrite
					// slot 149.
					if( nodecount > 149 ) nodecount = 149;
					nodeinfo[nodecount] = haiti*1000000;
					readmyleaf();
				}

			//********** 存在する枝のnodecx,nodeinfoを読み込み

				if( ikb != 0 ){
					readsgftree2();
				}

				int mainkur = nodecx[0][0] % 1000;		//メインchainのcxも読み込み
				for( int i = 1; i <= mainkur; i++ ){		//まだ打ってないので単純追加
					// Main-line moves go after the setup stones, which fill cx[1..haiti].
					cx[i+haiti] = nodecx[0][i];
				}

			}else{
				forekifustr = paramoves;
				if( cmeseindx > 0 ) {		//****** 連続コメントのときはforekifustr変換
					forekifustr =
						forekifustr.substring( 0,(cmeseindx/10000) ) +
							forekifustr.substring(cmeseindx%10000);
				}
			}
		}
	}

	public void readsgftree2() {

		// Capped at 74 because copies are written to slots nodecount+1 through 2*nodecount+1. That
		// is 149 at most, the last slot of the arrays.
		if( nodecount > 74 ) nodecount = 74;

		for( int i=0; i<=nodecount; i++ ){		//****** 親子関係ゼロクリア
			firstchild[i]=-1;
		}

		for( int i=0; i<=nodecount; i++ ){		//****** 親子関係テーブル
			for( int j=1; j<=nodecount; j++ ){
				if( nodeinfo[j] != nodeinfo[0] ){
					if( (nodeinfo[j] % 1000000)/1000 == i ){
						// Despite its name, firstchild[j] holds the parent of j. Because of the
						// break, only the first child of each parent is recorded. Siblings stay -1
						// and remain separate nodes.
						firstchild[j]=i;
						break;	//一番最初のノードのみを親ノードとチェック

					}
				}
			}
		}

		// Walks from the highest node down, so a first child has already taken in its own first
		// child before it is appended to its parent.
		for( int e=nodecount; e > 0; e-- ){
			int oya;
			if( (oya=firstchild[e]) > -1 ) {

				int movekur = nodecx[e][0] % 1000;
				int chainkur = nodecx[oya][0] % 1000;
				nodecx[oya][0] += movekur;

				for( int i=1; i<=movekur; i++ ) {
					nodecx[oya][chainkur+i] = nodecx[e][i];
					movemese2[oya][chainkur+i] = movemese2[e][i];
				}

				for( int i=nodecount; i > e; i-- ){		//********** 繋ぎ先iのノードを書き換える
					if( (nodeinfo[i] % 1000000)/1000 == e ) {
						nodeinfo[i] = ( nodeinfo[i] - (nodeinfo[i]%1000000) + oya * 1000 + (nodeinfo[i]%1000) + (nodeinfo[e]%1000) );
					}
				}
				// Forces the parent field to 999, so the merged node no longer matches any real
				// node index or the root info.
				nodeinfo[e] += ( 999 - (nodeinfo[e] % 1000000)/1000 ) * 1000;
			}
		}

		for( int n=0; n<=nodecount; n++ ){		//********** 存在するノード(無いものは-1)を別のnode値を使って複製
			// nodeinfo is copied for every node, but moves only for nodes that were not merged.
			nodeinfo[nodecount+n+1]=nodeinfo[n];

			if( firstchild[n] <= -1 ){		//****** 存在するもののみ複製
				int movekur = (nodecx[n][0]%1000);
				for( int i=0;i<=movekur;i++ ){		//****** 親着手も含めてコピー
					movemese2[nodecount+n+1][i]=movemese2[n][i];
					nodecx[nodecount+n+1][i]=nodecx[n][i];
				}
			}
		}

		int rootinfo = nodeinfo[0];

		int finalnode = nodecount*2+1;
		newcount = 0;
		nodelevel = 0;
		for( int i=nodecount+1; i<=finalnode; i++) {
			// Roots share nodeinfo[0]. The first root reuses slot 0, and the others get fresh
			// slots.
			if(nodeinfo[i]==rootinfo) {
				if( i > nodecount+1 ){
					newcount+=1;
					nodeinfo[newcount]=nodeinfo[i];
				}
				nodeindx = i;
				readsgftree3();
			}
		}

		nodecount = newcount;
	}

	public void readsgftree3() {

		// nodeindx and newcount are shared fields that the recursive call overwrites, so they are
		// saved here.
		int myindx = nodeindx;		//****** 再帰で書き換わるので退避
		int mycount = newcount;
		int skip = 0;

		if( myindx == (nodecount+1) && myadsuu > 0 ) {
			skip = myadsuu;	//****** 先行追加着手は読み込まない
		}

		int last = skip+(nodecx[myindx][0] % 1000);

		nodecx[mycount][0] = nodelevel*10000+(nodecx[myindx][0] % 10000);

		movemese2[mycount][0]=movemese2[myindx][0];

		for( int m=skip+1;m<=last;m++ ){		//****** 兄弟へ
			nodecx[mycount][m]=nodecx[myindx][m];
			movemese2[mycount][m]=movemese2[myindx][m];
			for( int i=1;i<=nodecount;i++ ) {
				// Matches children of the original node (its copy index minus nodecount+1) that
				// branch at move m.
				if( nodeinfo[nodecount+i+1] % 1000000 == ( myindx - nodecount-1 ) * 1000 + m ) {
								//コピー後、＋1で展開した親の + 展開した兄弟へ

					newcount += 1;		//****** 新ノードセット
					nodeindx = nodecount + 1 + i;

					nodeinfo[newcount] = ( nodeinfo[myindx] / 1000000 + m ) * 1000000
								 + mycount * 1000 + m;
									//上位は開始手数、中位は親ノード、下位3桁は着手数

					nodelevel += 1;		//****** 家系図の深さ

					readsgftree3();

					nodelevel -= 1;
				}
			}
		}
	}

	public void readwinginfo(int e,boolean kbn) {

		// Times are only read while on the main line.
		if( currentnode > 0 ) return;

		int pos;
		int end;

		if( (pos=sgftree2.indexOf("TL[")) > -1 ){		// 消費時間

			// Only a TL value that lies before the next node ";" and before ")" belongs to this
			// move.
			if( sgftree2.indexOf(";") < 0 || pos < sgftree2.indexOf(";") ) {
				if( pos < sgftree2.indexOf(")") ) {
					meseyon3 = sgftree2.substring(pos);

					if( (end=meseyon3.indexOf(",")) > -1 ){
						timesuu+=1;
						// sgftree2 is the suffix of paramoves that starts at paraindx, so
						// paraindx+pos is the absolute offset.
						movetime[e] = Integer.parseInt( paramoves.substring(paraindx+pos+3,paraindx+pos+end) );
					}
				}
			}
		}

		if( kbn ){
			pos=sgftree2.indexOf("BL[");		// 黒残り時間
		}else{
			pos=sgftree2.indexOf("WL[");		// 白残り時間
		}

		if( pos > -1 ){
			if( sgftree2.indexOf(";") < 0 || pos < sgftree2.indexOf(";") ) {
				if( pos < sgftree2.indexOf(")") ) {

					meseyon3 = sgftree2.substring(pos);

					if( (end=meseyon3.indexOf("]")) > -1 ){
						lefttimesuu+=1;
						// Seconds are scaled by 100. The low two digits are later used for the
						// byo-yomi move count.
						leftmovetime[e]=Integer.parseInt(paramoves.substring(paraindx+pos+3,paraindx+pos+end))*100;

						if( e > haiti+2 ){
							// Compared with the same player's previous move, e-2. More time left
							// than before means byo-yomi started or was reset.
							if( leftmovetime[e] > leftmovetime[e-2] ){
								if( kbn ){		//***** 出現
									if( kurobyostart == 0 ){
										kurobyostart = e;
									}else{
										kurobyoindx = 1;
									}
								}else{
									if( sirobyostart == 0 ){
										sirobyostart = e;
									}else{
										sirobyoindx = 1;
									}
								}
							}else{
								if( kbn ){
									if( kurobyostart > 0 ){
										if( kurobyoindx < tanimove-1 ){
											kurobyoindx+=1;
										}
									}
								}else if( sirobyostart > 0 ){		//**** オーバー継続
									if( sirobyoindx < tanimove-1 ){
										sirobyoindx+=1;
									}
								}
							}
							if( kbn ){
								if( kurobyostart > 0 ){
									// Example: 30 s left, tanimove 25 and index 1 give 3000+24 =
									// 3024.
									leftmovetime[e] += tanimove-kurobyoindx;
								}
							}else{
								if( sirobyostart > 0 ){
									leftmovetime[e] += tanimove-sirobyoindx;
								}
							}
						}
					}
				}
			}
		}
	}

	public void readwinginfo2() {

	//******　表示用　*********************************************
	//*************************************************************

		if( movetime[b] != 0 ){
			ta1.setText( ta1.getText() +
				"\n消費時間 ： " + (movetime[b] < 60 ?
					Integer.toString(movetime[b]) :
					Integer.toString(movetime[b]/60) + " 分 " + Integer.toString(movetime[b]%60)) +
						" 秒" );
		}
		if( leftmovetime[b] != 0 ){
			// A zero in the low two digits means no move count is attached, so only the time is
			// shown. 12345 shows as "2 分 3 秒 / 45手".
			if( leftmovetime[b] % 100 == 0 ){
				ta1.setText( ta1.getText() +
					"   |   残り時間 ： " + (leftmovetime[b]/100 < 60 ?
						Integer.toString(leftmovetime[b]/100) :
						Integer.toString(leftmovetime[b]/6000) + " 分 " + Integer.toString((leftmovetime[b]/100)%60)) +
							" 秒" );
			}else{
				ta1.setText( ta1.getText() +
					"   |   残り時間 ： " + (leftmovetime[b]/100 < 60 ?
						Integer.toString(leftmovetime[b]/100) + " 秒 / " + Integer.toString(leftmovetime[b]%100) :
						Integer.toString(leftmovetime[b]/6000) + " 分 " + Integer.toString((leftmovetime[b]/100)%60) +
							" 秒 / " + Integer.toString(leftmovetime[b]%100)) +
								"手" );
			}
		}


	//******　表示用　*********************************************
	//*************************************************************

	}

	public void resetforekifustr() {

		int pos;
		// Old AB/AW setup lists are cut off here and rebuilt from cx below.
		if( (pos = forekifustr.indexOf("AB[")) > 0 ){
			forekifustr = forekifustr.substring(0,pos);
		}

		if( (pos = forekifustr.indexOf("AW[")) > 0 ){
			forekifustr = forekifustr.substring(0,pos);
		}

		String kuro = "AB";
		String siro = "AW";

		char[] xy = {'[','5','5',']'};
		boolean k = false,s = false;
		for( int i=haiti; i>0; i-- ){
			// cx holds column*21+row, and each part is mapped through mycc.
			xy[1] = mycc[cx[i]/21];
			xy[2] = mycc[cx[i]%21];
			if(	( showmode && motostone[i] < 2000 ) ||
				( !showmode && haitistone[i] < 2000 ) ) {
				k = true;
				kuro += String.valueOf(xy);
			}else{
				s = true;
				siro += String.valueOf(xy);
			}
		}

		if(k) forekifustr += "\n" + kuro;
		if(s) forekifustr += "\n" + siro;

		String motostr = (kurosaki ? "●" : "○");

		startupmessage = motomese + "\r\n++ " + motostr + " ++ | AdvanceMoves：" + Integer.toString(haiti) + " | MainMoves：" + Integer.toString(kifb-haiti);
	}

	public void resetkyokumen(int newb){		//リセット局面から再生モードへ

		int zure = b - newb;	// 現在手数 - newb = ずれ手数

		// Read before moveback changes the board. If move newb was white (5), black moves next.
		int motoiro = cd[cx[newb]];	//****** リセット元前の当手の色
		for( int i = zure; i > 0; i-- ){
			moveback();
		}

		int mainkur = nodecx[0][0] % 1000;
		int nokori = mainkur - newb + haiti;

		for( int i = 1; i <= nokori; i++ ){
			// Shifts the main line left by newb-haiti, because those moves become setup stones.
			nodecx[0][i] = nodecx[0][i + newb-haiti];
			movemese2[0][i] = movemese2[0][i + newb-haiti];
		}

		for( int i = nokori + 1; i <= mainkur; i++ ){
			movemese2[0][i] = 0;
		}

		makeshape( newb, haiti , kurosaki );

	//　これで局面の形ができた

		kurosaki = (motoiro==5);
		motokurosaki = kurosaki;

		int kosuu = 0;
		for( int i = 22; i < 419; i++ ){
			if( shapecd[i] > 0 ){
				kosuu += 1;
				if( showmode ){
					// Each stone is stored as point + colour*1000, matching the <2000 black test.
					motostone[kosuu] = (i + (shapecd[i] * 1000));
				}else{
					haitistone[kosuu] = (i + (shapecd[i] * 1000));
				}
				cx[kosuu] = i;
			}
		}

		for( int i=1;i<=hama;i++ ){
			bk[i]=0;
		}

		wwstone=0;
		bbstone=0;
		x = 0;
		hama = 0;

		// Equivalent to b = b - newb + kosuu, which keeps the same distance from the new setup
		// position.
		b -= newb - kosuu;
		roothaiti = kosuu;
		haiti = kosuu;
		nodecount = 0;
		myadsuu = 0;

		for( int i=1;i<=nokori;i++ ){
			kosuu += 1;
			if( showmode ){
				cx[kosuu] = nodecx[0][i];
			}
		}

		kifb = kosuu;

		if( showmode ){

			nodecx[0][0] = (kurosaki ? 1000 : 5000) + nokori;
			nodeinfo[0] = (haiti * 1000000);

			resetforekifustr();

		}

		for( int i = zure; i > 0; i-- ){
			// Replays the moves stepped back at the start, so the view returns to the same
			// position.
			zensin();
		}
	}

	public void run() {

		while(th!=null){
			try{

				Thread.sleep(autospeed);
				if(sendwait > 0) {
					// sendwait counts milliseconds since a send. After 5 s the display is
					// repainted once.
					sendwait+=autospeed;
					if(sendwait > 5000) {
						sendwait=0;
						repaint();
					}
				}
				if(thflag > 0) myauto();
			}catch(InterruptedException e){}
		}
	}

	public void sendkifu() {

		if( ta1.getText().indexOf("(;") < 0 ) {
			// With branches present, the SGF must be produced first by the ADD or SGF button.
			if( nodecount > 0 ) {
				ta1.setText("[ADD] か [SGF] ボタンを押してから送信して下さい。");
				return;
			}else{
				addkifutext();
			}
		}

		try {
			sendwait = 1;
			yon1 = sendpath + "SGF=" + ta1.getText();
			myfn1 = new URL(yon1);
			if (myfn1 != null) {
				getAppletContext().showDocument(myfn1,sendtarget);
			}
		}catch (IOException e){}
	}

	public void setadd1(int e){		//****** no.e以降の兄弟にコピー

		int motokur = nodecx[e][0] % 1000;
		int newkur = b - haiti;

		for( int i=e; i<=nodecount; i++ ){		//****** 兄弟の手筋を更新
			// Nodes at e and above move up one slot, so parent references to them are raised by
			// 1000.
			if( (nodeinfo[i] % 1000000)/1000 >= e ) {
				nodeinfo[i] += 1000;
			}
		}

		for( int i=nodecount; i >= e; i-- ){		//****** all up
			nodeinfo[i+1] = nodeinfo[i];
			nodecx[i+1][0] = nodecx[i][0];

			int movekur = nodecx[i][0] % 1000;
			for( int j = 1; j <= movekur; j++ ){
				nodecx[i+1][j] = nodecx[i][j];
				movemese2[i+1][j] = movemese2[i][j];
			}
		}

		nodecount += 1;
		// Only the low move-count digits change. Colour and level digits are kept.
		nodecx[e][0] += (newkur-motokur);

		for( int i=1; i<=newkur; i++ ){
			nodecx[e][i] = cx[i+haiti];
			movemese2[e][i] = 0;
		}

		movemese2[e][0] = 0;
		kifb = b;
	}

	public void setadvance() {

		bkfb = kifb;

		if( haiti > 0 ) {
			int sakihaiti = kurohaiti + sirohaiti;
			b = sakihaiti;

			for( int i = 1; i <= haiti; i++ ) {
				// The first sakihaiti entries are placed stones. The ones after are replayed as
				// alternating moves, and cx 0 counts as a pass.
				if( i > sakihaiti ) {
					x = cx[i];
					if( x == 0 ) {
						b += 1;
					}else if( motokurosaki == ( (i-sakihaiti) % 2 == 1) ){
						kuroset();
					}else{
						siroset();
					}
				}else{
					if( cx[i] != 0 ){
						cd[cx[i]] = (motostone[i]/1000 == 1 ? 1 : 5);
					}
				}
			}
			if( haiti == sakihaiti ) {
				if( kurosaki ) {
					kimanager( 1,5 );
				}else{
					kimanager( 5,1 );
				}
			}
		}

		if( advancemoves ) {
			for( int i = b+1; i <= kifb; i++ ){
				zensin();
			}
		}
	}

	public void setleafhint() {

		leafhint = !leafhint;

		passflag = 0;
		if( leafhint ){
			showxy = false;
			readchild3(true);

		}else{
			showxy = true;
			if( passflag > 0 ) passflag = 0;
			if( b < kifb ) readchild1();
		}
	}

	public void setmakemode() {

		// true when an even number of moves has been played and black moved first, or when an odd
		// number has been played and white moved first.
		bkkurosaki = ( ((b-haiti)%2<1) == kurosaki );

		bkhaitisuu = 0;
		bknokorisuu = 0;
		for( int i=22; i<419; i++) {
			kigoindx[i]=0;
			if( cd[i] > 0 ){
				// The board is saved as colour*1000 + point, and the moves not yet played go into
				// bknokori.
				bkhaiti[++bkhaitisuu] = ( cd[i] * 1000 + i );
			}
		}
		
		for( int i=b+1; i<=kifb; i++) {
			bknokori[++bknokorisuu] = cx[i];
		}

		showmode = false;
		kurosaki = true;
		newleaf = 500;
		passflag = 0;
		rootnode = 0;
		currentchildcount = 0;	//initialize
		currentlevel = 0;	//initialize
		currentnode = 0;	//initialize
		ta1.setText("");
		tetemode = 1;	//番号表示
		paintmakemode();
		datarefresh();
		haiti = 0;
		haitiok = true;
	}

	public int setmym() {
		// Rounds pixels to the nearest 20-pixel grid point. For example, ex=40 and ey=60 give
		// 2*21+3 = 45.
		return ( ((ex+9)/20)*21 + ((ey+9)/20) );
	}

	public void setpicmode(boolean mode){
		picmode = mode;

		if( picmode ){
			ta1.setText("");
		}else{
			passflag = 0;
			readmovemese();
		}
		readchild3(mode);
	}
}
