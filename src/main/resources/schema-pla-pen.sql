-- schema-pla-pen.sql : tables and columns read by the planilla modules' own classes
-- (com.welvenex.pla and com.welvenex.pen, written from their callers in com.welvenex.sop.biz) that no
-- SQL of com.welvenex.sop.biz references, so they are not in schema.sql. Run after schema.sql.
-- ADD COLUMN IF NOT EXISTS keeps the script harmless if another script already added a column.

-- SOI_PLANILLA: state read by OraclePlanillaDAO.findByPk and PlanillaConsultaMngr.consultarPlanilla,
-- membership in a consolidated (unified) planilla, creation date of the liquidator's export.
ALTER TABLE SOI_PLANILLA ADD COLUMN IF NOT EXISTS GUARDADA_COMPLETAMENTE NUMBER(1) DEFAULT 1;  -- 0 = not fully saved (support generated asynchronously)
ALTER TABLE SOI_PLANILLA ADD COLUMN IF NOT EXISTS CALCULAR_MORA NUMBER(1) DEFAULT 1;           -- 0 = a J planilla whose mora is not computed
ALTER TABLE SOI_PLANILLA ADD COLUMN IF NOT EXISTS ID_RESPONSABLE_LIQ_APTE NUMBER(19);          -- -> SOI_RESPONSABLE_LIQ_APTE
ALTER TABLE SOI_PLANILLA ADD COLUMN IF NOT EXISTS ID_SOI_PLANILLA_UNIFICADA NUMBER(19);        -- -> SOI_PLANILLA_UNIFICADA
ALTER TABLE SOI_PLANILLA ADD COLUMN IF NOT EXISTS FECHA_CREACION DATE;

-- SOI_PEN_PNLLA: membership in a consolidated pensioner planilla.
ALTER TABLE SOI_PEN_PNLLA ADD COLUMN IF NOT EXISTS ID_SOI_PEN_PNLLA_UNION NUMBER(19);          -- -> SOI_PEN_PNLLA_UNION

-- Person responsible for liquidating a planilla (the liquidator): PlanillaConsultaMngr.consultarResponsableLiquidacion
-- and OracleConsultaPlanillaLiquidadorROE (USUARIO = the liquidator's login, ConsultaPlanillasLiquidadorDTO.usuarioCreacion;
-- the entity on whose behalf the liquidator works).
CREATE TABLE IF NOT EXISTS SOI_RESPONSABLE_LIQ_APTE (
    ID_SOI_RESPONSABLE_LIQ_APTE    NUMBER(19) NOT NULL,
    ID_SOI_TP_IDENTIFICACION       NUMBER(19),
    NUMERO_IDENTIFICACION          VARCHAR2(20),
    NOMBRE                         VARCHAR2(250),
    USUARIO                        VARCHAR2(100),
    ID_SOI_TP_IDENT_ENTIDAD        NUMBER(19),
    NUMERO_IDENT_ENTIDAD           VARCHAR2(20),
    NOMBRE_ENTIDAD                 VARCHAR2(250),
    CONSTRAINT PK_SOI_RESPONSABLE_LIQ_APTE PRIMARY KEY (ID_SOI_RESPONSABLE_LIQ_APTE)
);

-- Names and codes printed in the liquidator's export (OracleConsultaPlanillaLiquidadorROE).
ALTER TABLE SOI_OPERADOR ADD COLUMN IF NOT EXISTS NOMBRE VARCHAR2(250);
ALTER TABLE SOI_ENTIDAD_FINANCIERA ADD COLUMN IF NOT EXISTS NOMBRE VARCHAR2(250);
ALTER TABLE SOI_CLASE_APORTANTE ADD COLUMN IF NOT EXISTS CODIGO VARCHAR2(20);
ALTER TABLE SOI_TP_APORTANTE ADD COLUMN IF NOT EXISTS CODIGO VARCHAR2(20);
