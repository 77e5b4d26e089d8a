-- schema-modulos.sql : tables and columns read or written by the code of the modules around
-- com.welvenex.sop.biz (cfg, apt, aud) that src/main/resources/schema.sql does not hold.
-- Runs after schema.sql, on H2 in Oracle mode. DDL only: rows go with the sample data.

-- ===================================================================
-- Columns added to tables of schema.sql
-- ===================================================================
-- SOI_APORTANTE.INFO_VIA_CORREO: 1 = the aportante receives information by e-mail
--   (apt AdminAportantesMngr.actualizarRecibirInformacionViaCorreo, together with CORREO)
ALTER TABLE SOI_APORTANTE ADD COLUMN IF NOT EXISTS INFO_VIA_CORREO NUMBER(1);
-- SOI_ADMINISTRADORA.CODIGO: administradora code as reported in the planillas
--   (cfg CfgAdministradorasCoherence.consultarAdministradoraXCodigo)
ALTER TABLE SOI_ADMINISTRADORA ADD COLUMN IF NOT EXISTS CODIGO VARCHAR2(20);

-- ===================================================================
-- cfg: non-business days (ConfiguracionPlanillaConsultaCoherence.validarFechaPagoConsolidada:
-- Saturdays, Sundays and these dates move the payment date to the next business day)
-- ===================================================================
CREATE TABLE SOI_DIA_NO_HABIL (
    FECHA                          DATE NOT NULL,
    DESCRIPCION                    VARCHAR2(250),
    CONSTRAINT PK_SOI_DIA_NO_HABIL PRIMARY KEY (FECHA)
);

-- ===================================================================
-- apt: obligation exceptions of the aportantes (AdminAportantesMngr.obligatoriedadesActivosPensionados)
-- ===================================================================
-- SOI_SUBSISTEMA | PK ID_SOI_SUBSISTEMA (name of the exempted subsystem)
CREATE TABLE SOI_SUBSISTEMA (
    ID_SOI_SUBSISTEMA              NUMBER(19) NOT NULL,
    NOMBRE                         VARCHAR2(250),
    CONSTRAINT PK_SOI_SUBSISTEMA PRIMARY KEY (ID_SOI_SUBSISTEMA)
);
-- SOI_APTE_OBLIGATORIEDAD | PK ID_SOI_APTE_OBLIGATORIEDAD; TIPO_LIQUIDACION 'ACTIVOS' / 'PENSIONADOS';
-- VIGENTE 1 = in force
CREATE TABLE SOI_APTE_OBLIGATORIEDAD (
    ID_SOI_APTE_OBLIGATORIEDAD     NUMBER(19) NOT NULL,
    FECHA_FIN_VIGENCIA             DATE,
    FECHA_INICIO_VIGENCIA          DATE,
    FECHA_MODIFICACION             TIMESTAMP,
    ID_SOI_APORTANTE               NUMBER(19),
    ID_SOI_SUBSISTEMA              NUMBER(19),
    IP_MODIFICACION                VARCHAR2(50),
    TIPO_LIQUIDACION               VARCHAR2(20),
    USUARIO_MODIFICACION           VARCHAR2(100),
    VIGENTE                        NUMBER(1),
    CONSTRAINT PK_SOI_APTE_OBLIGATORIEDAD PRIMARY KEY (ID_SOI_APTE_OBLIGATORIEDAD)
);

-- ===================================================================
-- aud: planilla event log (TrazabilidadRegistroDG.registrarEventoPlanilla)
-- ===================================================================
CREATE SEQUENCE SEQ_SOI_LOG_PLANILLA START WITH 1 INCREMENT BY 1;
-- SOI_LOG_PLANILLA | PK ID_SOI_LOG_PLANILLA <- SEQ_SOI_LOG_PLANILLA.NEXTVAL;
-- TIPO_LIQUIDACION 'ACTIVOS' (ID_SOI_PLANILLA of SOI_PLANILLA) / 'PENSIONADOS' (of SOI_PEN_PNLLA);
-- EVENTO = PlanillaEventoLog name; responsible person only for active-contributor planillas
CREATE TABLE SOI_LOG_PLANILLA (
    ID_SOI_LOG_PLANILLA            NUMBER(19) NOT NULL,
    EVENTO                         VARCHAR2(100),
    FECHA_EVENTO                   TIMESTAMP,
    ID_SOI_PLANILLA                NUMBER(19),
    ID_SOI_TP_IDENTIFICACION_RES   NUMBER(19),
    IP_CREACION                    VARCHAR2(50),
    NOMBRE_RESPONSABLE             VARCHAR2(250),
    NUMERO_IDENTIFICACION_RES      VARCHAR2(20),
    TIPO_LIQUIDACION               VARCHAR2(20),
    USUARIO_EVENTO                 VARCHAR2(100),
    CONSTRAINT PK_SOI_LOG_PLANILLA PRIMARY KEY (ID_SOI_LOG_PLANILLA)
);
-- SOI_LOG_PLANILLA_VALOR | PK (ID_SOI_LOG_PLANILLA, ATRIBUTO); ATRIBUTO = AtributoLog name, VALOR as text
CREATE TABLE SOI_LOG_PLANILLA_VALOR (
    ID_SOI_LOG_PLANILLA            NUMBER(19) NOT NULL,
    ATRIBUTO                       VARCHAR2(100) NOT NULL,
    VALOR                          VARCHAR2(1000),
    CONSTRAINT PK_SOI_LOG_PLANILLA_VALOR PRIMARY KEY (ID_SOI_LOG_PLANILLA, ATRIBUTO)
);
